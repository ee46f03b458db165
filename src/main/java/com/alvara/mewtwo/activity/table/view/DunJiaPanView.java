/*
 * Draws a 3×3 pan straight onto the canvas from the cells of a DunJiaCircleTableUtil. It draws a
 * white frame inset 20 pixels and the grid lines, then for each cell its earth and heaven stems,
 * heaven-plate god, star and door, and earth-plate god. onDraw derives a square cell size from the
 * canvas width and passes each cell's top-left corner to drawCell, which translates the canvas so
 * every text position is relative to that cell. The three text paints are shared across cells, and
 * the sizes and colours changed during drawing are set again before use or restored afterwards.
 */
package com.alvara.mewtwo.activity.table.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.alvara.mewtwo.core.bean.DunJiaCell;
import com.alvara.mewtwo.core.utils.DunJiaCircleTableUtil;

import java.util.List;

public class DunJiaPanView extends View {
    /**
     * Font sizes in pixels. textHeight3 is set on ptText3 once, while textHeight1 and textHeight2
     * are set on ptText and ptText2 for each cell. textWidth1 sets how far the stems sit from the
     * cell's right edge.
     */
    private static final int textHeight1  = 50;
    private static final int textHeight2  = 40;
    private static final int textHeight3  = 60;
    private static final int textWidth1  = 50;
    private static final int textWidth2  = 40;
    private static final int textWidth3  = 60;

    Paint ptBackgroundFrame;  // 画笔-背景框
    Paint ptLineFrame;      // 画笔-线框

    Paint ptText;           // 画笔-文字-天干
    Paint ptText2;          // 画笔-文字-八神
    Paint ptText3;          // 画笔-文字-大

    private DunJiaCircleTableUtil dunJiaCircleTableUtil;

    /**
     * The constructor that supplies the table whose cells onDraw reads.
     */
    public DunJiaPanView(Context context, DunJiaCircleTableUtil dunJiaCircleTableUtil) {
        super(context);
        this.dunJiaCircleTableUtil = dunJiaCircleTableUtil;
        this.dunJiaCircleTableUtil.print();
        setupFramePaint();
        setupTextPaint();
    }

    public DunJiaPanView(Context context) {
        super(context);
        setupFramePaint();
        setupTextPaint();
    }

    public DunJiaPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DunJiaPanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DunJiaPanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void setupFramePaint(){
        ptBackgroundFrame = new Paint();
        ptBackgroundFrame.setColor(Color.WHITE);
        ptBackgroundFrame.setAntiAlias(true);

        ptLineFrame = new Paint();
        ptLineFrame.setColor(Color.BLACK);
        // Stroke width 2 is used for the outer frame and the inner grid lines.
        ptLineFrame.setStrokeWidth(2);
        ptLineFrame.setAntiAlias(true);
    }

    private void setupTextPaint(){
        ptText = new Paint();
        ptText.setColor(Color.BLACK);
        ptText.setAntiAlias(true);

        ptText2 = new Paint();
        ptText2.setColor(Color.GRAY);
        ptText2.setAntiAlias(true);

        ptText3 = new Paint();
        ptText3.setColor(Color.BLACK);
        ptText3.setAntiAlias(true);
        ptText3.setTextSize(textHeight3);
        // Centre alignment makes the x passed to drawText3 the middle of the string.
        ptText3.setTextAlign(Paint.Align.CENTER);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Inset of the outer frame from each canvas edge.
        float padding = 20F;

        // 绘背景 - 大框
        RectF rectF = new RectF(padding, padding, canvas.getWidth()-padding, canvas.getHeight()-padding);
        canvas.drawRect(rectF,ptBackgroundFrame);
        // 背景线框
        canvas.drawLine(padding, padding, canvas.getWidth()-padding,padding, ptLineFrame);
        canvas.drawLine(canvas.getWidth()-padding,padding, canvas.getWidth()-padding, canvas.getHeight()-padding,ptLineFrame);
        canvas.drawLine(canvas.getWidth()-padding, canvas.getHeight()-padding,padding, canvas.getHeight()-padding ,ptLineFrame);
        canvas.drawLine(padding, canvas.getHeight()-padding,padding, padding ,ptLineFrame);

        // 绘制4条线
        final int cellWidth = ((int)(canvas.getWidth()-padding*2))/3; // 每一格的边长
        canvas.drawLine(padding+cellWidth*1, padding,padding+cellWidth*1, canvas.getHeight()-padding, ptLineFrame);
        canvas.drawLine(padding+cellWidth*2, padding,padding+cellWidth*2, canvas.getHeight()-padding, ptLineFrame);

        canvas.drawLine(padding, padding+cellWidth*1,canvas.getWidth()-padding, padding+cellWidth*1, ptLineFrame);
        canvas.drawLine(padding, padding+cellWidth*2,canvas.getWidth()-padding, padding+cellWidth*2, ptLineFrame);

        final List<DunJiaCell> dunJiaCellList = dunJiaCircleTableUtil.getTableIndexList();
        final int size = dunJiaCellList.size();
        for(int i=0;i<size;i++){
            // Row-major order. With cellWidth 320, i = 7 is column 1 and row 2, so it is drawn at
            // x = 20 + 320 and y = 20 + 640.
            final float x = padding+(i%3)*cellWidth;
            final float y = padding+(i/3)*cellWidth;
            drawCell(canvas, x, y, cellWidth,cellWidth,dunJiaCellList.get(i));
        }
    }

    private void drawCell(Canvas canvas,float x,float y,float width,float height,DunJiaCell cell){
        Log.d(DunJiaPanView.class.getName(),"x :"+x+" ,y :"+y);
        Log.d(DunJiaPanView.class.getName(),"cell.getEarthSky().getDisplayName() : "+cell.getEarthSky().getDisplayName());

        // Every position below is relative to the cell's top-left corner. restore undoes the
        // translate before the next cell is drawn.
        canvas.save();
        canvas.translate(x, y);

        float padding1 = 20F;

        // 地盘天干
        ptText.setTextSize(textHeight1);
        String str1 = cell.getEarthSky().getDisplayName();
        // Both stems start 70 pixels (50 + 20) left of the cell's right edge. The earth stem's
        // baseline is height/2 + 60, and the heaven stem's below is height/2 - 10.
        float currX = width-textWidth1-padding1;
        float currY = height / 2 + textHeight1 + 10F;
        drawText(canvas, str1, currX,currY );


        // 天盘天干
        if(cell.getHeavenSky()!=null&&cell.getHeavenSky().getDisplayName()!=null){
            ptText.setTextSize(textHeight1);
            String str2 = cell.getHeavenSky().getDisplayName();
            currX = width-textWidth1-padding1;
            currY = height / 2-10F;
            drawText(canvas, str2, currX, currY);
        }

        // 天盘八神
        if(cell.getHeavenGod8()!=null&&cell.getHeavenGod8().getDisplayName()!=null){
            String str3 = cell.getHeavenGod8().getDisplayName();
            currX = width/2;
            // For cellWidth 320, the god's baseline is (320 + 60) / 2 - 60 - 15 = 115, the star's
            // is 190 and the door's is 190 + 75 = 265, so the three rows are textHeight3 + 15
            // apart.
            currY = (height+textHeight3)/2-textHeight3-15F;
            drawText3(canvas,str3,currX,currY);
        }

        // 天盘九星
        if(cell.getHeavenStar()!=null&&cell.getHeavenStar().getDisplayName()!=null){
            // The star's short name sits 30 pixels left of centre and 禽 30 pixels right. ptText3
            // is set back to black afterwards so later text in this and other cells is not blue.
            if(cell.getHeavenStar().getDisplayName().equals("天芮星")){ // 天芮星旁附蓝色的"禽"
                String str = cell.getHeavenStar().getSortName();
                currX = width/2-30F;
                currY = (height+textHeight3)/2;
                drawText3(canvas,str,currX,currY);
                // 蓝色
                ptText3.setColor(Color.BLUE);
                str = "禽";
                currX = width/2+30F;
                currY = (height+textHeight3)/2;
                drawText3(canvas,str,currX,currY);
                ptText3.setColor(Color.BLACK);
            }else{
                String str = "天"+cell.getHeavenStar().getSortName();
                currX = width/2;
                currY = (height+textHeight3)/2;
                drawText3(canvas,str,currX,currY);
            }
        }

        // 天盘八门
        if(cell.getHeavenDoor()!=null&&cell.getHeavenDoor().getDisplayName()!=null){
            String str = cell.getHeavenDoor().getDisplayName();
            currX = width/2;
            currY = (height+textHeight3)/2+textHeight3+15F;
            drawText3(canvas,str,currX,currY);
        }

        // 地盘八神
        ptText2.setTextSize(textHeight2);
        ptText2.setTextAlign(Paint.Align.CENTER);
        if(cell.getEarthGod8()!=null&&cell.getEarthGod8().getDisplayName()!=null){
            String str = cell.getEarthGod8().getDisplayName();
            currX = width/2;
            currY = height-12F;
            drawText2(canvas, str, currX,currY );
        }



        canvas.restore();
    }

    private void drawText(Canvas canvas,String str,float x,float y){
        canvas.drawText(str, x, y, ptText);
    }

    private void drawText2(Canvas canvas,String str,float x,float y){
        // 值符 is drawn in red and any other earth god in black. The colour is set on every call
        // because the paint is shared.
        if(str.equals("值符")){
            ptText2.setColor(Color.RED);
        }else{
            ptText2.setColor(Color.BLACK);
        }
        canvas.drawText(str, x, y, ptText2);
    }

    private void drawText3(Canvas canvas,String str,float x,float y){
        canvas.drawText(str, x, y, ptText3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
