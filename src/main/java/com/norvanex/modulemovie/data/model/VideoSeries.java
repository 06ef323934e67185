package com.norvanex.modulemovie.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One film or series as the film search lists it. The same object travels as the "list" extra
 * from LightVipCode (search result) through SeePreActivity (its card) to SeeVipActivity (its
 * episodes), and SeeVipActivity keeps it in CacheStore as JSON under the title's key.
 */
public class VideoSeries implements Serializable {
    private String title;
    private String url;
    private String imgurl;
    private String introduction;
    private String type;
    private String episode;
    private String listtag;
    private List<VideoEpisode> series = new ArrayList<>();

    /** One episode (or source link) of the series: its label and the page it plays on. */
    public class VideoEpisode implements Serializable {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getType() {
        return type;
    }

    public String getEpisode() {
        return episode;
    }

    /** The source the result came from, shown before the title on SeePreActivity's first row. */
    public String getListtag() {
        return listtag;
    }

    public List<VideoEpisode> getSeries() {
        return series;
    }

    public void setSeries(List<VideoEpisode> series) {
        this.series = series;
    }
}
