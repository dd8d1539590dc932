package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

/**
 * Words and pictures of the carousel on the income page.
 */
public class RespCarousel extends BaseBean {
    public CarouselData data;

    public static class CarouselData {
        public String carousel_words;
        public List<String> carousel_imgs;
    }
}
