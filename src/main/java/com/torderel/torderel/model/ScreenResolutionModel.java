/*
 * Holds a screen's width, height and density as ints, each set through a capitalized Set method
 * and read through a get method; unset values read as 0.
 */
package com.torderel.torderel.model;

public class ScreenResolutionModel {
	// 屏幕宽度
	private int mWidth;
	// 屏幕高度
	private int mHeight;
	// 屏幕密度像素比例
	private int mDensity;

	// 设置宽度
	public void SetWidth(int width) {
		mWidth = width;
	}

	// 获取宽度
	public int getWidth() {
		return mWidth;
	}

	// 设置高度
	public void SetHeight(int height) {
		mHeight = height;
	}

	// 获取高度
	public int getHeight() {
		return mHeight;
	}

	// 设置密度像素比例
	public void SetDensityDpi(int density) {
		mDensity = density;
	}

	// 获取密度比例
	public int getDensityDpi() {
		return mDensity;
	}
}
