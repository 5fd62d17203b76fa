/*
 * A mutable event object that pairs an int page level with a URL. Its fields are public and also
 * reachable through accessors, and neither is checked, so url may be null.
 */
package com.lantavik.lib_base.util.events;

public class NavEvent {

    public int pageLevel;

    public String url;

    public NavEvent(int pageLevel, String url) {
        this.pageLevel = pageLevel;
        this.url = url;
    }

    public int getPageLevel() {
        return pageLevel;
    }

    public String getUrl() {
        return url;
    }

    public void setPageLevel(int pageLevel) {
        this.pageLevel = pageLevel;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // A null url prints as url='null'.
        return "NavEvent{" +
                "pageLevel=" + pageLevel +
                ", url='" + url + '\'' +
                '}';
    }
}
