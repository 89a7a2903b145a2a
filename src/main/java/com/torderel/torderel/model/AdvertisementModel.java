package com.torderel.torderel.model;

import android.graphics.Bitmap;

/**
 * 广告
 * 
 */
public class AdvertisementModel {

	/**
	 * adId is a boxed Long with no default, so getAdId returns null until setAdId is called.
	 */
	private Long adId;// 广告Id

	private String adTitle;// 广告标题

	private String adPageUrl;// 广告跳转页

	private String adImgUrl;// 广告图片地址
	
	/**
	 * The bitmap is the one field that toString leaves out.
	 */
	private Bitmap bitmap; //bitmap图片
	
	/**
	 * sortFlg reads 0 when it is never set.
	 */
	private int sortFlg = 0;// 排序标识

	@Override
	public String toString() {
		return "[adId=" + adId + ", adTitle=" + adTitle + ", adPageUrl="
				+ adPageUrl + ", adImgUrl=" + adImgUrl + ", sortFlg=" + sortFlg
				+ "]";
	}

	/**
	 * @param adId
	 *            the adId to set
	 */
	public void setAdId(Long adId) {
		this.adId = adId;
	}

	/**
	 * @return the adId
	 */
	public Long getAdId() {
		return adId;
	}

	/**
	 * @param adTitle
	 *            the adTitle to set
	 */
	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}

	/**
	 * @return the adTitle
	 */
	public String getAdTitle() {
		return adTitle;
	}

	/**
	 * @param adPageUrl
	 *            the adPageUrl to set
	 */
	public void setAdPageUrl(String adPageUrl) {
		this.adPageUrl = adPageUrl;
	}

	/**
	 * @return the adPageUrl
	 */
	public String getAdPageUrl() {
		return adPageUrl;
	}

	/**
	 * @param adImgUrl
	 *            the adImgUrl to set
	 */
	public void setAdImgUrl(String adImgUrl) {
		this.adImgUrl = adImgUrl;
	}

	/**
	 * @return the adImgUrl
	 */
	public String getAdImgUrl() {
		return adImgUrl;
	}

	/**
	 * @param sortFlg
	 *            the sortFlg to set
	 */
	public void setSortFlg(int sortFlg) {
		this.sortFlg = sortFlg;
	}

	/**
	 * @return the sortFlg
	 */
	public int getSortFlg() {
		return sortFlg;
	}

	/**
	 * @param bitmap
	 *            the bitmap to set
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * @return the bitmap
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}
	
}
