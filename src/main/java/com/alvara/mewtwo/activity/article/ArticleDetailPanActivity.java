/*
 * Shows an article that comes with a chart. The article id is read from the launching intent, the
 * detail is requested from ArticleDetailViewModel, and each successful response fills the title,
 * source and body views and places fragments built from the response. A calendar fragment always
 * goes into layout_calendar. A second fragment, chosen by the article's subject id, goes into
 * layout_1. The observer writes into views found in initView, and the request uses the id read
 * there. A response whose code is not 200 shows its message and closes the screen.
 */
package com.alvara.mewtwo.activity.article;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.article.fragment.PanBaZhiFragment;
import com.alvara.mewtwo.activity.article.fragment.PanCalendarFragment;
import com.alvara.mewtwo.activity.article.fragment.PanDunJiaFragment;
import com.alvara.mewtwo.activity.article.fragment.PanGoldFragment;
import com.alvara.mewtwo.activity.article.fragment.PanLiuRenFragment;
import com.alvara.mewtwo.activity.article.fragment.PanYaoFragment;
import com.alvara.mewtwo.activity.article.fragment.PanZiWeiFragment;
import com.zendanex.blastoise.base.BaseActivity;

public class ArticleDetailPanActivity extends BaseActivity<ArticleDetailViewModel> {
    /**
     * Taken from the "article_id" extra, with -1 standing for a missing extra; it is the id passed
     * to requestData.
     */
    private int articleId;

    /**
     * Null until the first response with code 200 arrives. setupPan reads every value it hands to
     * the fragments from this field, not from the response.
     */
    private ArticleDetailBean.Detail articleDetail;

    private TextView tvTitle;
    private TextView tvSource;
    private TextView tvBody;

    @Override
    protected void showError(Object o) {
        // Shows the object's string form as a short toast; the observer below uses it for the
        // server's message on a non-200 code.
        Toast.makeText(context, String.valueOf(o), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initView() {
        articleId = getIntent().getIntExtra("article_id", -1);
        // -1 is also the default getIntExtra returns for a missing extra, so a launch without an
        // article id closes the screen instead of loading.
        if (articleId == -1) {
            finish();
            return;
        }
        tvTitle = findViewById(R.id.tv_title);
        tvSource = findViewById(R.id.tv_source);
        tvBody = findViewById(R.id.tv_body);
    }

    @Override
    protected void initData() {
        // Bound to this activity's lifecycle, so deliveries arrive on the main thread and stop
        // once the activity is destroyed.
        viewModel.getDetail().observe(this, new Observer<ArticleDetailBean>() {
            @Override
            public void onChanged(ArticleDetailBean data) {
                // Any code other than 200 counts as failure: the message is toasted and the
                // activity finishes before any fragment or text is set.
                if (data.getCode() != 200) {
                    showError(data.getMsg());
                    finish();
                    return;
                }
                // Must be assigned before setupPan runs, because setupPan takes its input only
                // from this field.
                articleDetail = data.getData();

                // This runs on every delivery of detail. setupPan() uses replace(), so each
                // delivery swaps out whatever fragments the layouts already hold.
                setupPan();

                tvTitle.setText(data.getData().getTitle());
                // TextUtils.isEmpty treats null and "" alike, so a missing or blank source hides
                // the whole source view instead of showing an empty line.
                if (!TextUtils.isEmpty(data.getData().getSource())) {
                    tvSource.setText(data.getData().getSource());
                    tvSource.setVisibility(View.VISIBLE);
                } else {
                    tvSource.setVisibility(View.GONE);
                }
                tvBody.setText(data.getData().getBody());
            }
        });

        // Sent after the observer is registered; the response comes back only through the LiveData
        // observed above.
        viewModel.requestData(articleId);
    }

    /**
     * Builds the calendar fragment from the title and the four pan_column values, then picks the
     * chart fragment for the subject id. The six cases pass different argument lists, and the
     * fragments take them positionally.
     */
    private void setupPan() {
        Fragment panCalendarFragment = PanCalendarFragment.newInstance(
                articleDetail.getTitle(),
                articleDetail.getPan_column_year(),
                articleDetail.getPan_column_month(),
                articleDetail.getPan_column_day(),
                articleDetail.getPan_column_hour());
        // replace removes whatever fragment the container already holds, so a repeated delivery
        // swaps the calendar instead of stacking a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_calendar, panCalendarFragment).commit();

        // The chart shown below the calendar depends on the article's subject
        switch (articleDetail.getArticle_subject_id()) {
            // Subject 1 takes getSexQianKun instead of getPan_sex, and its last two arguments are
            // empty strings.
            case 1:
                Fragment panBaZhiFragment = PanBaZhiFragment.newInstance(
                        articleDetail.getSexQianKun(),
                        articleDetail.getPan_column_year(),
                        articleDetail.getPan_column_month(),
                        articleDetail.getPan_column_day(),
                        articleDetail.getPan_column_hour(),
                        "", "");
                getSupportFragmentManager().beginTransaction().replace(R.id.layout_1, panBaZhiFragment).commit();
                break;
            case 2:
                Fragment panDunJiaFragment = PanDunJiaFragment.newInstance(
                        articleDetail.getPan_sex(),
                        articleDetail.getPan_column_year(),
                        articleDetail.getPan_column_month(),
                        articleDetail.getPan_column_day(),
                        articleDetail.getPan_column_hour(),
                        articleDetail.getPan_dun_ju(),
                        articleDetail.getPan_dun_pan(),
                        articleDetail.getPan_dun_jia());
                getSupportFragmentManager().beginTransaction().replace(R.id.layout_1, panDunJiaFragment).commit();
                break;
            case 3:
                Fragment panLiuRenFragment = PanLiuRenFragment.newInstance(
                        articleDetail.getPan_sex(),
                        articleDetail.getPan_column_year(),
                        articleDetail.getPan_column_month(),
                        articleDetail.getPan_column_day(),
                        articleDetail.getPan_column_hour(),
                        articleDetail.getPan_ren_yue());
                getSupportFragmentManager().beginTransaction().replace(R.id.layout_1, panLiuRenFragment).commit();
                break;
            case 4:
                Fragment panYaoFragment = PanYaoFragment.newInstance(
                        articleDetail.getPan_sex(),
                        articleDetail.getPan_column_year(),
                        articleDetail.getPan_column_month(),
                        articleDetail.getPan_column_day(),
                        articleDetail.getPan_column_hour(),
                        articleDetail.getPan_yao_1(),
                        articleDetail.getPan_yao_2());
                getSupportFragmentManager().beginTransaction().replace(R.id.layout_1, panYaoFragment).commit();
                break;
            case 5:
                Fragment panZiWeiFragment = PanZiWeiFragment.newInstance(
                        articleDetail.getPan_sex(),
                        articleDetail.getPan_column_year(),
                        articleDetail.getPan_column_month(),
                        articleDetail.getPan_column_day(),
                        articleDetail.getPan_column_hour());
                getSupportFragmentManager().beginTransaction().replace(R.id.layout_1, panZiWeiFragment).commit();
                break;
            case 6:
                Fragment panGoldFragment = PanGoldFragment.newInstance(
                        articleDetail.getPan_sex(),
                        articleDetail.getPan_column_year(),
                        articleDetail.getPan_column_month(),
                        articleDetail.getPan_column_day(),
                        articleDetail.getPan_column_hour(),
                        articleDetail.getPan_ren_yue(),
                        articleDetail.getPan_di_fen());
                getSupportFragmentManager().beginTransaction().replace(R.id.layout_1, panGoldFragment).commit();
                break;
            // For a subject id outside 1 to 6, layout_1 is left as it is, which is empty on the
            // first load; only the calendar is shown.
            default:
                break;
        }
    }

    /**
     * Returns this screen's layout resource. Despite its name, this takes no Bundle and returns an
     * int, so it is the base class's layout hook, not the Android lifecycle callback.
     */
    @Override
    protected int onCreate() {
        return R.layout.activity_article_detail_pan;
    }
}
