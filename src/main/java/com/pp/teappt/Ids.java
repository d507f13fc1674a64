package com.pp.teappt;

/**
 * View ids looked up by the course screens.
 */
public final class Ids {
    public static final int nianji = R.id.nianji;
    public static final int kemu = R.id.kemu;
    public static final int list = R.id.list;
    public static final int container = R.id.container;
    public static final int back_btn = R.id.back_btn;
    public static final int kejian = R.id.kejian;
    public static final int jiaoan = R.id.jiaoan;
    public static final int video = R.id.video;
    public static final int kejianLine = R.id.kejianLine;
    public static final int jiaoanLine = R.id.jiaoanLine;
    public static final int videoLine = R.id.videoLine;
    public static final int topBar = R.id.topbar;
    public static final int adContainer = R.id.adContainer;
    public static final int bannerView = R.id.bannerView;
    public static final int nj1 = R.id.nj1;
    public static final int nj2 = R.id.nj2;
    public static final int nj3 = R.id.nj3;
    public static final int nj4 = R.id.nj4;
    public static final int nj5 = R.id.nj5;
    public static final int nj6 = R.id.nj6;
    public static final int yuwen = R.id.yuwen;
    public static final int shuxue = R.id.shuxue;
    public static final int yingyu = R.id.yingyu;
}
