/*
 * Maps an integer index to one of nine card background color resource ids, wrapping indexes
 * outside the table.
 */
package com.s4u.base.utils;

import com.s4u.R;

/**
 * 会员卡无图片时的背景色，编号 0~8
 */
public class ColorUtils {

    private static final int[] CARD_BG = {R.color.card_bg_0, R.color.card_bg_1, R.color.card_bg_2,
            R.color.card_bg_3, R.color.card_bg_4, R.color.card_bg_5, R.color.card_bg_6,
            R.color.card_bg_7, R.color.card_bg_8};

    /**
     * 返回颜色资源 id，超出范围的编号循环取值
     */
    public static int getBg(int index) {
        // Math.abs runs before the modulo, so negatives wrap too. Example: index 11 gives 11 % 9 =
        // 2, and index -3 gives 3.
        return CARD_BG[Math.abs(index) % CARD_BG.length];
    }
}
