/*
 * Runs the goods screen and the shared cart. onCreate binds the views, then initState empties the
 * cart and queries the product list, then bindListeners connects the gallery, cart container and
 * purchase button to listener objects built with this activity. showGoods and updatePage each bind
 * a new GoodsListAdapter over goodsList and restore selectedIndex. A purchase goes through
 * flyToCart, which checks the cart limit and animates a copy of the selected image toward the cart
 * container. addToCart merges the selected item into the cart list, and onResume recounts the
 * badge from that list.
 */
package com.torderel.torderel;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.torderel.torderel.model.GoodsItem;
import com.torderel.torderel.model.ImageItem;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;
import com.torderel.torderel.util.StorageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Shows the goods in a gallery and flies the selected item's image into the cart. The cart is the
 * shared list AppState.gasStations, which is created in initState and set to null in
 * onDestroy.
 */
public class GoodsPurchaseActivity extends BaseActivity {

	AdvGallery gallery;
	private TextView titleView;
	TextView hintView;
	private FrameLayout cartContainer;
	Button purchaseButton;
	TextView cartCountView;
	FrameLayout itemContainer;
	/**
	 * Index into goodsList of the gallery's current item. flyToCart and addToCart both read it,
	 * and every adapter rebind restores it with setSelection.
	 */
	int selectedIndex = 0;
	private GoodsListAdapter adapter;
	ArrayList<GoodsItem> goodsList;
	/**
	 * Created on the first updatePage call with the goodsList size at that moment, and indexed by
	 * each page's image id.
	 */
	private ImageItem[] pages;
	/**
	 * Total number of units in the cart, not a price. onResume recomputes it for the badge.
	 */
	int cartTotal;
	private ImageView targetImage;
	/**
	 * Overlay image added to mainlayout in initState. flyToCart places it over the selected item
	 * and animates it toward the cart.
	 */
	ImageView flyImage;
	AQuery query;
	private String imageUrl;
	private Rect targetRect;

	private AdapterView.OnItemSelectedListener itemSelectedListener = new GoodsSelectListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new GoodsItemClickListener(this);

	private View.OnClickListener purchaseClickListener = new GoodsAddClickListener(this);

	private View.OnClickListener cartClickListener = new TrolleyOpenClickListener(this);

	/**
	 * Binds the view fields. This must run after setContentView and before initState, which
	 * uses titleView, cartContainer, gallery and purchaseButton.
	 */
	private void bindViews() {
		cartContainer = (FrameLayout) findViewById(R.id.cartContainer);
		titleView = (TextView) findViewById(R.id.tvTitle);
		cartCountView = (TextView) findViewById(R.id.cartCount);
		hintView = (TextView) findViewById(R.id.tvHint);
		gallery = (AdvGallery) findViewById(R.id.cgGoodsGallery);
		purchaseButton = (Button) findViewById(R.id.btnPurchase);
	}

	/**
	 * Measures the view using its layout params.
	 * 
	 * @param view
	 */
	void measureView(View view) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 means UNSPECIFIED with size 0, so a positive layout width is measured
		// EXACTLY and MATCH_PARENT or WRAP_CONTENT leaves the width unconstrained.
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
		int heightSpec;
		int tempHeight = layoutParams.height;
		// Only a fixed positive height is enforced. MATCH_PARENT (-1) and WRAP_CONTENT (-2) fall
		// through to UNSPECIFIED, so the view reports its natural height.
		if (tempHeight > 0) {
			heightSpec = View.MeasureSpec.makeMeasureSpec(tempHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			heightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		view.measure(widthSpec, heightSpec);
	}

	Handler goodsHandler;

	/**
	 * Starts with an empty cart, the purchase button disabled, and the hint and button hidden
	 * until goods arrive. queryGoods is what actually issues the product query.
	 */
	private void initState() {
		goodsHandler = new GoodsPurchaseHandler(this);
		query = new AQuery(this);
		flyImage = new ImageView(GoodsPurchaseActivity.this);
		((RelativeLayout) findViewById(R.id.mainlayout)).addView(flyImage);
		flyImage.setVisibility(View.VISIBLE);
		titleView.setText(lookupString(1001020));
		cartContainer.setVisibility(View.VISIBLE);
		setGallerySpacing();
		disablePurchase();
		/**
		 * new cart as a container
		 */
		AppState.gasStations = new ArrayList<GoodsItem>();
		progressDialog = DialogHelper.showProgressDialog(this,
				getString(R.string.querying));
		progressDialog.show();
		hidePurchaseViews();
		queryGoods();
		AppState.activityStack.add(this);
	}

	/**
	 * update the goods list
	 * 
	 * @param page
	 */
	synchronized void updatePage(ImageItem page) {
		int id = page.getImageId();
		// The array is sized once, so goodsList must already be set when the first page arrives.
		// An image id outside 0..size-1 throws ArrayIndexOutOfBoundsException at the next line.
		if (pages == null) {
			pages = new ImageItem[goodsList.size()];
		}
		pages[id] = page;
		adapter = new GoodsListAdapter(this, GoodsPurchaseActivity.this,
				goodsList);
		// The adapter is cleared and then replaced by a fresh one over the same goodsList.
		// Restoring selectedIndex keeps the gallery on the same item instead of item 0.
		gallery.setAdapter(null);
		gallery.setAdapter(adapter);
		gallery.setSelection(selectedIndex);
		purchaseButton.setEnabled(true);
	}

	/**
	 * Returns the height of the status bar.
	 */
	private int getStatusBarHeight() {
		Rect frame = new Rect();
		// The top of the visible display frame is taken as the status bar height. flyToCart
		// subtracts it to turn screen coordinates into margins inside the layout.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		return statusBarHeight;
	}

	private void showPurchaseViews() {
		hintView.setVisibility(View.VISIBLE);
		purchaseButton.setVisibility(View.VISIBLE);
	}

	private void hidePurchaseViews() {
		hintView.setVisibility(View.INVISIBLE);
		purchaseButton.setVisibility(View.INVISIBLE);
	}

	private void setGallerySpacing() {
		// The negative spacing overlaps neighbouring gallery items: 16 pixels on screens 320
		// pixels wide or less, 24 pixels on wider ones.
		if (CommonUtils.getDisplaySize(this).x <= 320) {
			gallery.setSpacing(-16);
		} else {
			gallery.setSpacing(-24);
		}
	}

	private void disablePurchase() {
		purchaseButton.setEnabled(false);
	}

	/**
	 * registers all the listeners from the view with the listeners implemented.
	 */
	private void bindListeners() {
		gallery.setOnItemSelectedListener(itemSelectedListener);
		gallery.setOnItemClickListener(itemClickListener);
		cartContainer.setOnClickListener(cartClickListener);
		purchaseButton.setOnClickListener(purchaseClickListener);
	}

	/**
	 * Shows the goods and binds a new adapter to the gallery.
	 */
	final void showGoods() {
		showPurchaseViews();
		purchaseButton.setEnabled(true);
		adapter = new GoodsListAdapter(this, GoodsPurchaseActivity.this,
				goodsList);
		gallery.setAdapter(adapter);
		gallery.setSelection(selectedIndex);
		purchaseButton.setEnabled(true);
	}

	/**
	 * calculates the subtotal of all items in the cart
	 * 
	 * @return
	 */
	private int getTotalAmount() {
		int total = 0;
		// Reads the shared cart, so it needs initState to have created the list and onDestroy not
		// yet to have set it to null.
		for (GoodsItem item : AppState.gasStations) {
			total += item.getSubtotal();
		}
		return total;
	}

	/**
	 * Animates the selected goods into the cart, or shows a hint when the cart
	 * total would exceed the limit.
	 */
	final void flyToCart() {
		final GoodsItem item = goodsList.get(selectedIndex);
		// Both conditions must hold. itemContainer must be set, and the current total plus one
		// unit price must be at most 200000. For example, a cart at 199500 and a price of 600
		// gives 200100, so the toast is shown instead.
		if (itemContainer != null
				&& getTotalAmount() + item.getGoodsPrice() <= 200000) {
			targetImage = null;
			// The source image is the first child of the first child of itemContainer. The item
			// layout must therefore nest a RelativeLayout whose first child is the ImageView.
			targetImage = (ImageView) ((RelativeLayout) itemContainer
					.getChildAt(0)).getChildAt(0);

			targetRect = new Rect();

			imageUrl = "http://www.shop.example:80/goods/" + item.getGoodsImg();
			// AQuery loads the goods image into the overlay with memory and file caching and a
			// target width of 300. It falls back to cgoods_default and fades the image in while
			// keeping its aspect ratio.
			query.id(flyImage).image(imageUrl, true, true, 300,
					R.drawable.cgoods_default, null, AQuery.FADE_IN,
					AQuery.RATIO_PRESERVE);

			flyImage.setBackgroundResource(R.drawable.appliance_img_red);
			final RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The overlay gets the source image's position and size, so the flight starts exactly
			// on top of the item.
			targetImage.getGlobalVisibleRect(targetRect);
			p.leftMargin = targetRect.left;
			p.topMargin = targetRect.top - getStatusBarHeight();
			p.width = targetImage.getWidth();
			p.height = targetImage.getHeight();

			flyImage.setLayoutParams(p);

			int[] xy = new int[2];
			cartContainer.getLocationOnScreen(xy);

			// Moves the overlay's centre onto the cart's centre. For example, a cart at x=600 with
			// width 80 and a source centred at x=200 gives 600+40-200 = 440 pixels to the right.
			TranslateAnimation animo = new TranslateAnimation(0.0f, xy[0]
					+ (cartContainer.getWidth() / 2) - targetRect.centerX(),
					0.0f, xy[1] + (cartContainer.getHeight() / 2)
							- targetRect.centerY());
			// Shrinks the overlay to 2% around its own centre while it moves, so it seems to drop
			// into the cart.
			ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.02f, 1f,
					0.02f, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

			// The set shares one interpolator, and the 600 ms duration applies to both the scale
			// and the translation.
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(scaleAnimation);
			set.addAnimation(animo);
			set.setAnimationListener(animationListener);
			set.setDuration(600);
			flyImage.startAnimation(set);

			// The button is disabled while the image flies, so a second tap cannot start another
			// flight over the same overlay.
			purchaseButton.setEnabled(false);
		} else {
			DialogHelper.showTextToast(
					this,
					String.format(getString(R.string.trolley_stock_overflow),
							CommonUtils.formatAmount("200000")));
		}
	}

	/**
	 * Adds the selected goods to the cart, or increases its count if it is
	 * already there.
	 */
	final void addToCart() {
		// Items are matched by goods number. A match adds one unit: count 2, price 150, subtotal
		// 300 becomes count 3, subtotal 450. Without a match, the same GoodsItem object from
		// goodsList enters the cart with count 1, so the cart and the gallery share that object.
		GoodsItem item = goodsList.get(selectedIndex);
		if (AppState.gasStations.size() <= 0) {
			item.setCount(1);
			item.setSubtotal(item.getGoodsPrice());
			AppState.gasStations.add(item);
		} else {
			boolean flag = false;
			for (GoodsItem temp : AppState.gasStations) {
				if (temp.getGoodsNo().equals(item.getGoodsNo())) {
					temp.setCount(temp.getCount() + 1);
					temp.setSubtotal(temp.getSubtotal() + temp.getGoodsPrice());
					flag = true;
				}
			}
			if (!flag) {
				item.setCount(1);
				item.setSubtotal(item.getGoodsPrice());
				AppState.gasStations.add(item);
			}
		}
	}

	private void queryGoods() {
		ApiClient.queryBoxProductList(this, new GoodsQueryCallback(this));
	}

	protected void saveBitmapToCache(ImageItem page) {
		if (page.getImage() != null) {
			Bitmap bmp = page.getImage();
			String fileName = goodsList.get(page.getImageId()).getGoodsImg();
			try {
				// The cache file is named after the goods image with a .ibox suffix in the app
				// directory. An existing file is kept as it is and not rewritten.
				File file = new File(StorageUtil.getAppDir(this), fileName + ".ibox");
				if (!file.exists()) {
					file.createNewFile();
					OutputStream fOut = null;
					boolean saved = false;
					try {
						fOut = new FileOutputStream(file);
						boolean ok = bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
						fOut.flush();
						fOut.close();
						// saved becomes true only after compress, flush and close all complete,
						// and only if compress returned true. Any other outcome closes the stream
						// and deletes the partial file.
						saved = ok;
					} finally {
						if (!saved) {
							if (fOut != null) {
								try {
									fOut.close();
								} catch (IOException ignored) {
								}
							}
							file.delete();
						}
					}
				}
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
		}
	}

	private Animation.AnimationListener animationListener = new CartAnimationListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appliance_stroller);
		bindViews();
		initState();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the task's root activity trims the AQuery file cache. When the cache exceeds
		// 2000000 bytes it is trimmed toward 1000000.
		if (isTaskRoot()) {
			AQUtility.cleanCacheAsync(this, 2000000, 1000000);
		}
		// The cart list goes away with this activity. onResume treats null the same as an empty
		// cart.
		AppState.gasStations = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The badge shows units, not lines: two cart items with counts 2 and 3 show 5.
		if (AppState.gasStations == null || AppState.gasStations.size() <= 0) {
			cartTotal = 0;
			cartCountView.setVisibility(View.INVISIBLE);
			cartCountView.setText("0");
		} else {
			cartCountView.setVisibility(View.VISIBLE);
			cartTotal = 0;
			for (GoodsItem item : AppState.gasStations) {
				cartTotal += item.getCount();
			}
			cartCountView.setText(cartTotal + "");
		}
	}
}
