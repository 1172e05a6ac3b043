/*
 * Holds one city's name, province, pinyin and code, and derives a section label from the first
 * character of the pinyin.
 */
package com.zaaach.citypicker.model;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class City {
    private String cityName;
    private String cityCode;
    private String pinyin;
    private String provinceName;

    public City(String name,String province,String py,String code){
        this.cityName=name;
        this.provinceName=province;
        this.pinyin=py;
        this.cityCode=code;
    }
    
    public String getCode(){
        return this.cityCode;
    }
    
    public String getName(){
        return this.cityName;
    }
    
    public String getPinyin(){
        return this.pinyin;
    }
    
    public String getProvince(){
        return this.provinceName;
    }
    
    /**
     * An empty or null pinyin gives "#", and a first ASCII letter gives that letter upper-cased,
     * so "beijing" gives "B". A pinyin starting with 定 or 热 is returned whole, and anything else
     * gives "#".
     */
    public String getSection(){
        String section;
        if(TextUtils.isEmpty(this.pinyin)){
            return "#";
        }
        // The empty check above guarantees at least one character for substring(0,1).
        String firstLetter=this.pinyin.substring(0,1);
        if(Pattern.compile("[a-zA-Z]").matcher(firstLetter).matches()){
            return firstLetter.toUpperCase();
        }
        if(!TextUtils.equals(firstLetter,"定") && !TextUtils.equals(firstLetter,"热")){
            section="#";
        }else{
            section=this.pinyin;
        }
        return section;
    }
    
    public void setCode(String code){
        this.cityCode=code;
    }
    
    public void setName(String name){
        this.cityName=name;
    }
    
    public void setPinyin(String py){
        this.pinyin=py;
    }
    
    public void setProvince(String province){
        this.provinceName=province;
    }
}
