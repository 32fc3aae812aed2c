/*
 * Picks a random drawable resource from a fixed list of 49 mipmap images. getRandomImageRes builds
 * the list through getImageResList on each call and draws a uniform index into it.
 */
package com.allador.video.clip.content;

import com.aiivdc.wteqhuz.rjmlwh.R;

import java.util.ArrayList;
import java.util.Random;

/**
 *
 *  随机数据
 */

public class RandomImageUtils {
    public static Integer getRandomImageRes(){
        Random random = new Random();
        ArrayList<Integer> datas = getImageResList();
        // nextInt(49) gives 0 to 48, so each listed image has a 1 in 49 chance.
        int i = random.nextInt(datas.size());

        return  datas.get(i);
    }

    public static ArrayList<Integer> getImageResList(){
        // A new list is built on every call, so a caller may change it without affecting other
        // callers.
        ArrayList<Integer> datas = new ArrayList<>();

        datas.add(R.mipmap.qd_01);
        datas.add(R.mipmap.qd_02);
        datas.add(R.mipmap.qd_03);
        datas.add(R.mipmap.qd_04);
        datas.add(R.mipmap.qd_05);
        datas.add(R.mipmap.qd_06);
        datas.add(R.mipmap.qd_07);
        datas.add(R.mipmap.qd_08);
        datas.add(R.mipmap.qd_09);
        datas.add(R.mipmap.qd_10);

        datas.add(R.mipmap.qd_11);
        datas.add(R.mipmap.qd_12);
        datas.add(R.mipmap.qd_13);
        datas.add(R.mipmap.qd_14);
        datas.add(R.mipmap.qd_15);
        datas.add(R.mipmap.qd_16);
        datas.add(R.mipmap.qd_17);
        datas.add(R.mipmap.qd_18);
        datas.add(R.mipmap.qd_19);
        datas.add(R.mipmap.qd_21);

        datas.add(R.mipmap.qd_22);
        datas.add(R.mipmap.qd_23);
        datas.add(R.mipmap.qd_24);
        datas.add(R.mipmap.qd_25);
        datas.add(R.mipmap.qd_26);
        datas.add(R.mipmap.qd_27);
        datas.add(R.mipmap.qd_28);
        datas.add(R.mipmap.qd_29);
        datas.add(R.mipmap.qd_30);
        datas.add(R.mipmap.qd_31);

        datas.add(R.mipmap.qd_32);
        datas.add(R.mipmap.qd_33);
        datas.add(R.mipmap.qd_34);
        datas.add(R.mipmap.qd_35);
        datas.add(R.mipmap.qd_36);
        datas.add(R.mipmap.qd_37);
        datas.add(R.mipmap.qd_38);
        datas.add(R.mipmap.qd_39);
        datas.add(R.mipmap.qd_40);
        datas.add(R.mipmap.qd_41);

        // Index follows add order, so qd_43 sits at index 40 and qd_42 at index 41.
        datas.add(R.mipmap.qd_43);
        datas.add(R.mipmap.qd_42);
        datas.add(R.mipmap.qd_44);
        datas.add(R.mipmap.qd_45);
        datas.add(R.mipmap.qd_46);
        datas.add(R.mipmap.qd_47);
        datas.add(R.mipmap.qd_48);
        datas.add(R.mipmap.qd_49);
        datas.add(R.mipmap.qd_50);

        return datas;
    }
}
