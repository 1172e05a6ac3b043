/*
 * Base view for group list rows: a RelativeLayout whose setters for orientation, accessory type,
 * text, detail text, image, custom accessory and date picker display have empty bodies, so on a
 * subclass that doesn't override them those calls do nothing. The child view getters, accessory
 * type getter, edit text setup, red dot toggle and date picker listener and value are abstract, so
 * every concrete row must supply them. Callers can configure any row through this one type without
 * knowing which parts it really has.
 */
package com.zenreren.dislike.arch.grouplist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import unnamed.DatePickerChangeListener;

/**
 * GroupList中每个View都必须继承于它
 * 目的是为子类提供基本的View操作方法，作为基类，这个类命名尽量简单,不存在的方法就默认什么都不做，如果子类不进行方法重写，那么操作这些方法就不会生效
 */

public abstract class DislikeBaseListItemView extends RelativeLayout {

    /**
     * Only a Context constructor exists, so subclasses have no AttributeSet constructor here to
     * chain to.
     */
    public DislikeBaseListItemView(Context context) {
        super(context);
    }

    /**
     * 设置itemview的方向
     */
    public void setOrientation(int orientation) {

    }

    /**
     * 设置itemview的accessory类型
     */
    public void setAccessoryType(int type) {

    }

    /**
     * 设置itemview描述信息
     */
    public void setText(CharSequence text) {

    }

    /**
     * 设置itemview附加信息
     */
    public void setDetailText(CharSequence text) {

    }

    public abstract TextView getDetailTextView();

    public abstract TextView getmDescTextView();

    public abstract EditText getEditText();

    public abstract CheckBox getSwitch();

    public abstract ImageView getImageView();

    /**
     * 获取itemview accessoryView的类型
     */
    public abstract int getAccessoryType();

    /**
     * 设置listitemview展示
     */
    public abstract void setItemEditText();

    /**
     * 显示itemView 右部的小红点
     *
     * @param isShowRedDot 红点是否显示
     */
    public abstract void showRedDot(boolean isShowRedDot);

    /**
     * 设置imageview图片
     */
    public void setImageDrawable(Drawable drawable) {

    }

    /**
     * Empty like the other setters, so the passed view is never added unless a subclass overrides
     * this.
     */
    public void addAccessoryCustomView(View customView) {

    }


    /**
     * 调整imageview属性
     */
    public void updateImageViewLp(DislikeCommonListItemView.ImageLayoutParams imageparam) {

    }


    /**
     * 显示日期选择器
     *
     * @param showType 日期选择器类型
     */
    public void showDatePicker(int showType) {

    }

    /**
     * 隐藏日期选择器
     */
    public void hideDatePicker() {

    }

    /**
     * 日期选择器选中当前时间
     */
    public void pickerSelectNow() {

    }

    /**
     * 设置日期滑动监听
     */
    public abstract void setDatePickerChangeListener(DatePickerChangeListener dateRefresh);

    /**
     * 设置日期选择器值
     */
    public abstract void setDatePickerSelectedValue(Date date);
}
