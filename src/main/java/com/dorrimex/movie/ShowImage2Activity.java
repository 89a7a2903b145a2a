/*
 * Full-screen viewer that pages through the movie's pictures, taken from the session's
 * movieDetailFeed. An ImageSwitcher holds GifViews made by makeView, which show a loading
 * animation until BitmapLoadThread supplies the bitmap. Swipes and the volume keys post 1 or -1 to
 * mHandler. A single tap or a long press slides the top bar in or out. index, moved forward before
 * each load starts, records the picture being loaded.
 */
package com.dorrimex.movie;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dorrimex.BaseActivity;
import com.dorrimex.adapter.ImageLoader;
import com.dorrimex.util.AppUtil;
import com.dorrimex.xml.model.MovieDetailFeed;
import com.playgif.GifView;

import java.util.List;

public class ShowImage2Activity extends BaseActivity implements GestureDetector.OnGestureListener, ViewSwitcher.ViewFactory{

	private Button backButton;
	private TextView titleText;	
	private View topView; //顶部操作区域		
	/**
	 * Tracks the top bar's state; tap and long press flip it and pick the matching animation.
	 */
	private boolean controlsVisible = false;
	ImageSwitcher imageSwitcher;
	private TranslateAnimation showAnim, hideAnim;
	Bitmap bitmap;
	/**
     * 接受滑动操作
     */
	private GestureDetector gestureDetector;

	/**
	 * 当前显示的图片索引及起始图片索引
	 */
	int index, startIndex;
	
	/**
	 * 图片信息列表
	 */
	List pictures;
	ImageLoader imageLoader ; 
		
	/**
	 * Order matters. The switcher moves first, then the now-current view is cleared so its loading
	 * animation shows while the load thread runs. index moves forward before the thread is
	 * started, so the thread reads the index of the picture it loads.
	 */
	final void showNextPicture(){
		imageSwitcher.showNext();
		((GifView)imageSwitcher.getCurrentView()).b();
		//imageSwitcher.showNext()的下一张图片为空图，使用gif动画使其正在加载
		((GifView)imageSwitcher.getCurrentView()).setImageBitmap(null);
		//启动刷新线程
		index++;
		(new BitmapLoadThread(this)).start();
	}
	
	/**
     * 设置动画效果
     * @param direction 大于0时从左侧滑入，否则从右侧滑入
     */
	final void setSlideAnimation(int direction) {
		if(direction>0) {
        	//设置切换时效果
            imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
                    AppUtil.getResourceId("anim","slide_in_left")));
            imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
                    AppUtil.getResourceId("anim","slide_out_right")));
		} else {
			imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
                    AppUtil.getResourceId("anim","slide_in_right")));
            imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
                    AppUtil.getResourceId("anim","slide_out_left")));			
		}
		
	}    
	
	// For Handler
	protected Handler mHandler = new ImageSwitchHandler(this);
	/**
	 * ImageSwitcher factory. Each view is a centred, parent-filling GifView that starts with the
	 * loading animation, so a slot shows that animation until a bitmap is set.
	 */
	public View makeView() {
		GifView imageView = new GifView(this);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imageView.setLayoutParams(new ImageSwitcher.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		imageView.setGifImage(AppUtil.getResourceDrawableId("gewara_loading_gif"));
		return imageView;		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// picid picks the starting picture and defaults to 0 when absent.
		startIndex = getIntent().getIntExtra("picid", 0);
		// The picture list comes from the session, so a movieDetailFeed must already be stored
		// there when this activity starts.
		pictures = ((MovieDetailFeed)app.session.get("movieDetailFeed")).getMovieDetail().pictureList;
		imageLoader = new ImageLoader(this);
		setContentView(AppUtil.getResourceLayoutId("gewara_show_image2"));
		backButton = (Button) findViewById(AppUtil.getResourceId("btn_back"));
		titleText = (TextView)findViewById(AppUtil.getResourceId("top_title"));		
		findViewById(AppUtil.getResourceId("btn_next"));
		topView = findViewById(AppUtil.getResourceId("topView"));		
				
		imageSwitcher = (ImageSwitcher)findViewById(AppUtil.getResourceId("imageSwitcher1"));
    
	    // The factory must be set before showNextPicture, which casts the switcher's current view
	    // to GifView.
	    imageSwitcher.setFactory(this);        

	    gestureDetector = new GestureDetector(this);                     //创建手势检测器	
	    // A positive direction selects the slide-in-left and slide-out-right pair for the first
	    // switch.
	    setSlideAnimation(1);
	    // showAnim slides the bar down from one of its own heights above its place, and hideAnim
	    // slides it back up by the same amount. Both last 300 ms.
	    showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
	      		Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
	      		-1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
	      showAnim.setDuration(300);
	      hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
	      				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0,
	      				Animation.RELATIVE_TO_SELF, -1.0f);
	      hideAnim.setDuration(300);
	      
	      // The back button is hidden but still gets a listener; the top bar handles clicks as
	      // well.
	      backButton.setVisibility(View.INVISIBLE);
	      titleText.setText(AppUtil.getResourceStringId("gewara_top_title_stills"));
			
			backButton.setOnClickListener(new CloseImageClickListener(this));
			topView.setOnClickListener(new GridImageClickListener(this));

	        // The first picture is loaded through the same path as paging, which moves index
	        // forward before loading.
	        showNextPicture();
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	// 水平滑动超过50像素时切换图片
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A swipe counts only when the finger travels more than 50 px horizontally. Moving from x
		// 300 to 200 posts 1 and from 200 to 300 posts -1; 40 px in either direction posts
		// nothing.
		if((e1.getX()-e2.getX())>50 && Math.abs(velocityX)>0) {
			mHandler.sendEmptyMessage(1);	
		}else if((e2.getX()-e1.getX())>50 && Math.abs(velocityX)>0) {
			mHandler.sendEmptyMessage(-1);
		}
		return false;
	}

	public void onLongPress(MotionEvent e) {
		
		// Long press and single tap share this toggle, each starting the animation before changing
		// visibility.
		if(controlsVisible) {
			controlsVisible = false;
			topView.startAnimation(hideAnim);
			topView.setVisibility(View.INVISIBLE);
		}else{
			controlsVisible = true;
			topView.startAnimation(showAnim);
			topView.setVisibility(View.VISIBLE);
		}
	}


	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {		
		return false;
	}


	public void onShowPress(MotionEvent e) {
		
	}


	public boolean onSingleTapUp(MotionEvent e) {
		if(controlsVisible) {
			controlsVisible = false;
			topView.startAnimation(hideAnim);
			topView.setVisibility(View.INVISIBLE);
		}else{
			controlsVisible = true;
			topView.startAnimation(showAnim);
			topView.setVisibility(View.VISIBLE);
		}
		return false;
	}  

	public boolean onKeyDown(int keyCode, KeyEvent event){
		
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			result=true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
        	// Volume keys page the pictures and are consumed, so they do not change the volume
        	// here. Down posts 1, like a leftward swipe, and up posts -1.
        	mHandler.sendEmptyMessage(1);
        	result=true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP){
        	mHandler.sendEmptyMessage(-1);
        	result=true;
        } else{
        	result=super.onKeyDown(keyCode, event);
        }
		
		return result;
		
	}
	//参数event是MotionEvent类型，代表用户的操作事件，Gesture语义中的“手势”，就是根据MotionEvent分析而来的。   
	public boolean onTouchEvent(MotionEvent event){
		// Every touch that reaches the activity goes to the gesture detector. The detector was
		// created with this activity as its listener, and its return value decides whether the
		// event counts as handled.
		return gestureDetector.onTouchEvent(event);
	}


}
