/*
 * Holds a color resource id, an image resource id and a text. All three are given to the
 * constructor and can be replaced later through setters; the fields are also public.
 */
package com.lantavik.lib_module.bean;

public class GuideBean {

    public int colorRes;
    public int imgRes;
    public String text;

    public GuideBean(int colorRes, int imgRes, String text) {
        this.colorRes = colorRes;
        this.imgRes = imgRes;
        this.text = text;
    }

    public int getColorRes() {
        return colorRes;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
