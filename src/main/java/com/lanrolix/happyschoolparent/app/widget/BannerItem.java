/*
 * Plain holder for one banner slide: image URL, caption and link target.
 */
package com.lanrolix.happyschoolparent.app.widget;

public class BannerItem {
	public String imgUrl;
	public String title;
	public String url;
}
