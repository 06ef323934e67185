package com.norvanex.modulesearch.beans;

import com.norvanex.modulenetrequest.model.YjSearchResultBean;

import java.util.ArrayList;

/**
 * A search-results page saved with its tab, so it can be shown again as it was: the keyword, the
 * suggested words and, per result view, its loaded results, page and scroll position.
 */
public class SaveYjSearchBean {

    /** The result views of the search page. */
    public enum TYPE {
        WEB, HOT, PIC, RES, TIKI, VIDEO
    }

    private String keyword;
    private String[] wordList;
    private ArrayList<SaveYjSearchBeanItem> items = new ArrayList<>();

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String[] getWordList() {
        return wordList;
    }

    public void setWordList(String[] wordList) {
        this.wordList = wordList;
    }

    public ArrayList<SaveYjSearchBeanItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<SaveYjSearchBeanItem> items) {
        this.items = items;
    }

    /** One result view: its type, the last loaded page, the first visible item (or scroll offset) and its results. */
    public static class SaveYjSearchBeanItem {
        private TYPE type;
        private int page;
        private int position;
        private ArrayList<YjSearchResultBean> resultList = new ArrayList<>();

        public TYPE getType() {
            return type;
        }

        public void setType(TYPE type) {
            this.type = type;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public ArrayList<YjSearchResultBean> getResultList() {
            return resultList;
        }

        public void setResultList(ArrayList<YjSearchResultBean> resultList) {
            this.resultList = resultList;
        }
    }
}
