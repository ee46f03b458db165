package com.alvara.mewtwo.activity.news;

import java.util.List;

/**
 * The latest news: a plain list of stories, with no code/msg envelope.
 */
public class NewsBean {

    private List<Story> stories;

    public List<Story> getStories() {
        return stories;
    }

    public static class Story {

        private int id;
        private String title;
        private List<String> images;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
