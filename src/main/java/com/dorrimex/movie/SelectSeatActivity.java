/*
 * Shows the seat map for one screening and lets the user zoom it and pick another play of the same
 * day. onCreate reads the screening from the Intent extras, wires the listeners and starts
 * GetSeatInfoTask with mpid. setSeatView then builds the row-number column, the seat grid and a
 * centre dash line, sized from the feed's row and column counts. The current cell size is kept in
 * size, which setSeatView, zoomIn and zoomOut share. Every view dimension is a row or column count
 * times size, so those three methods must stay in step.
 */
package com.dorrimex.movie;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.dorrimex.BaseActivity;
import com.dorrimex.db.service.PlayService;
import com.dorrimex.util.AppUtil;
import com.dorrimex.util.Constant;
import com.dorrimex.view.DashLineView;
import com.dorrimex.view.RowView;
import com.dorrimex.view.SeatView;
import com.dorrimex.xml.model.SeatInfoFeed;

import java.util.HashMap;
import java.util.List;

public class SelectSeatActivity extends BaseActivity {

    private Button backButton,okButton,nextButton,zoomButton;
    private TextView titleText,nameText;
    String movieName,cinemaName,openDate,mpid;
    private String playroom;
    public String state = "放大";
	public SeatInfoFeed feed;
	private RowView rowView;
	private DashLineView dashLineView;
	ProgressDialog progressDialog;
	public HorizontalScrollView hScroll;
	private LinearLayout rowLayout;
	private RelativeLayout seatLayout;
	SeatView seatView;
	int playListPosition=0;
	/**
	 * Edge length in pixels of one seat cell. It starts at SEAT_THUMB_NUM, and zoomIn and zoomOut
	 * keep it between that value and ZOOM_MAX_NUM.
	 */
	public int size = Constant.SEAT_THUMB_NUM;
	TextView playTimeText;
	public TextView gewaPriceText;
	private PlayService playService;
	/**
	 * Plays of the day for the drawer list. The list is filled from the local store on the first
	 * setSeatView call and kept afterwards.
	 */
	private List playList;
	ListView playListView;
	private PlayItemAdapter playListAdapter;
	private TextView seatText;
	private String playOpenDate;
	/**
	 * Seat grid dimensions from the last feed shown. Zooming reuses them, so setSeatView must run
	 * before zoomIn or zoomOut.
	 */
	private int rowNum,colNum;
	
	HashMap seatInfoCache = new HashMap();
	public ScrollView seatScroll;
	SlidingDrawer drawer;
	ImageView handleArrow;
	 
	public void setSeatView(SeatInfoFeed feed){
		// Both containers are cleared so a repeated call replaces the old map instead of stacking
		// a second one beside it.
		seatLayout.removeAllViews();
		rowLayout.removeAllViews();
		
		rowNum = feed.lineNum;
		colNum = feed.rankNum;
		
		rowView = new RowView(SelectSeatActivity.this);
		dashLineView = new DashLineView(SelectSeatActivity.this,rowNum*size); //一排的条形码的高度=座位数*座位高
		seatView = new SeatView(SelectSeatActivity.this,rowView,dashLineView);
		
		seatView.setRowsAndColumns(rowNum, colNum);
		List opSeatInfoList = feed.getAllOpiSeatInfo();
		seatView.setRowids(opSeatInfoList);
		seatView.setColumnData(opSeatInfoList);
		seatView.setSeatNumView(seatText);
		
		// Worked sizes: 12 columns and 10 rows at size 40 give a 480 by 400 map and a 20 by 400
		// row column. They also give a 10 by 400 dash line with left margin 240, the map's
		// horizontal middle.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(colNum*size, rowNum*size);//layout的宽度 == 座位图的宽度
		rowView.setRowids(opSeatInfoList);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(20,rowNum*size);//行号栏宽20，高度 == 座位图的高度
		rowLayout.addView(rowView, params2);
		params.bottomMargin = 15;
		params.topMargin = 8 ;
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(10,rowNum*size);//dashlineview的高度 == 座位图的高度
		params3.leftMargin = colNum*size/2;
		seatLayout.addView(seatView, params);//seatlayout的高度 == 座位图的高度
		seatLayout.addView(dashLineView, params3);
		int viewX = colNum*size/2;
		int viewY = rowNum*size/2;
		
		// Posting defers both scrolls until after layout, when the new map has its size. viewX and
		// viewY are the map's centre.
		seatScroll.post(new SeatScrollRunnable(this, viewX, viewY));
		hScroll.post(new HorizontalScrollRunnable(this, viewX, viewY));
		//影片选择
		if(playList==null) {
			// Empty language and edition values are passed, the same values the list screen's
			// selectors store for their first entry.
			playList = playService.getPlayList("","",playOpenDate,"1");
		}
		playListAdapter = new PlayItemAdapter(SelectSeatActivity.this, playList);
		playListView.setAdapter(playListAdapter);
		playListAdapter.notifyDataSetChanged();

		// A non-empty remark from the feed is shown in a dialog each time the map is built.
		if(!TextUtils.isEmpty(feed.remark)) {
			 new AlertDialog.Builder(SelectSeatActivity.this)
             .setMessage(feed.remark)
             .setIcon(android.R.drawable.ic_dialog_info)
             .setTitle("重要提示")
             .setPositiveButton("我知道了",new SelectSeatNoOpDialogListener(this))                 
             .create()
             .show();
		}
	}
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtil.getResourceLayoutId("gewara_select_seat"));
        playService = new PlayService(this);
		backButton = (Button) findViewById(AppUtil.getResourceId("btn_back"));
		titleText = (TextView)findViewById(AppUtil.getResourceId("top_title"));
		nextButton = (Button)findViewById(AppUtil.getResourceId("btn_next"));
		nameText = (TextView)findViewById(AppUtil.getResourceId("select_seat_name"));
		playTimeText  = (TextView)findViewById(AppUtil.getResourceId("select_seat_play_time")); 
		gewaPriceText = (TextView)findViewById(AppUtil.getResourceId("select_seat_gewa_price"));
		seatText = (TextView)findViewById(AppUtil.getResourceId("select_seat_seat"));  		
		drawer = (SlidingDrawer)findViewById(AppUtil.getResourceId("slidingdrawer"));
		handleArrow = (ImageView)findViewById(AppUtil.getResourceId("handle_arrow"));
		playListView = (ListView)findViewById(AppUtil.getResourceId("play_list"));
		seatLayout = (RelativeLayout)findViewById(AppUtil.getResourceId("seat_layout"));
		rowLayout  = (LinearLayout)findViewById(AppUtil.getResourceId("row_layout"));
		zoomButton = (Button)findViewById(AppUtil.getResourceId("zoom_control"));
		seatScroll = (ScrollView)findViewById(AppUtil.getResourceId("seatScroll"));
		hScroll = (HorizontalScrollView)findViewById(AppUtil.getResourceId("horizontal_scroll"));
		okButton = (Button)findViewById(AppUtil.getResourceId("select_seat_ok"));
		
		backButton.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);														// 隐藏下一步按钮
		okButton.setOnClickListener(new SeatConfirmClickListener(this));
		drawer.setOnDrawerCloseListener(new SeatDrawerCloseListener(this));
		drawer.setOnDrawerOpenListener(new SeatDrawerOpenListener(this));
		
		// Single choice mode lets the drawer list keep one play highlighted.
		playListView.setSelected(true);
		playListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		playListView.setOnScrollListener(new SeatListScrollListener(this));	
		playListView.setOnItemClickListener(new PlayListItemClickListener(this));
		
		zoomButton.setOnClickListener(new ZoomToggleClickListener(this));				// 放大缩小	
		
		Intent intent = getIntent();
		mpid = intent.getStringExtra("mpid");
		movieName = intent.getStringExtra("movieName");
		cinemaName = intent.getStringExtra("cinemaName");
		playroom = intent.getStringExtra("playroom");
		openDate = intent.getStringExtra("opendate");
		playOpenDate = intent.getStringExtra("playOpendate");
		
		titleText.setText(movieName);
		nameText.setText(cinemaName+playroom+"银幕");
		playTimeText.setText(openDate+" "+intent.getStringExtra("playtime"));	
		gewaPriceText.setText(intent.getStringExtra("gewaPrice"));
		// The cache, cell size and state are reset here, so each creation starts at the thumbnail
		// size before the first map is drawn.
		seatInfoCache = new HashMap();
		size = Constant.SEAT_THUMB_NUM;
		state = "放大";				
		
		// Seat data is requested last, after the views and listeners are in place.
		new GetSeatInfoTask(this).execute(new String[]{mpid});
		
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Id -3 builds the network error dialog; any other id goes to the base class.
		switch (id) {
		case -3:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(AppUtil.getResourceStringId("network_error_title"));
			builder.setMessage(AppUtil.getResourceStringId("network_error_message"));
			builder.setPositiveButton(AppUtil.getResourceStringId("confirm"), new SeatZoomNoOpDialogListener(this));
			builder.setNegativeButton(AppUtil.getResourceStringId("cancle"), new SeatStatusNoOpDialogListener(this));
			dialog = builder.create();
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=false;
		// Back is always consumed. It first closes an open play drawer and finishes the activity
		// only when the drawer is already closed.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(drawer.isOpened()){
				drawer.animateClose();
			}else{
				SelectSeatActivity.this.finish();
			}
			result=true;
		}else{
			result=super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Grows the cell size and lays out the map, row column and dash line again. From
	 * SEAT_THUMB_NUM it jumps straight to 40. From any other size it adds step, clamped to
	 * ZOOM_MAX_NUM; for example, 40 with step 10 gives 50 unless that passes the maximum. At the
	 * maximum nothing changes.
	 */
	public void zoomIn(int step) {
		try{
			if(size < Constant.ZOOM_MAX_NUM) {
				if(size==Constant.SEAT_THUMB_NUM) {
					size=40;
				} else {
					size+=step;
					if(size>Constant.ZOOM_MAX_NUM) {
						size=Constant.ZOOM_MAX_NUM;
					}					
				}
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(colNum*size, rowNum*size);

				seatView.setLayoutParams(params);
				// The seat view is given the new pixel size and initialised again before
				// invalidate redraws it.
				seatView.calSize(colNum*size, rowNum*size);
				seatView.init();
				
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(20,rowNum*size);
				// rowHeight follows size, just as the column height rowNum*size does.
				rowView.rowHeight = size;
				rowView.setLayoutParams(params2);
				seatView.invalidate();
				rowView.invalidate();

				RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(10,rowNum*size);//dashlineview的高度 == 座位图的高度
				params3.leftMargin = colNum*size/2;
				dashLineView.setLayoutParams(params3);
				// The line's top is placed at the top of the map. For example, 10 rows at size 40
				// still puts it at 0.
				dashLineView.setY(0);
				dashLineView.invalidate();

			}												
		}catch(Exception e){
			e.printStackTrace();
		}  	
	}
	/**
	 * Mirror of zoomIn. From 40 it drops straight back to SEAT_THUMB_NUM; otherwise it subtracts
	 * step and clamps at SEAT_THUMB_NUM. A map already at thumbnail size ignores the call.
	 */
	public void zoomOut(int step) {
		try{
			if(size > Constant.SEAT_THUMB_NUM) {
				if(size==40){
					size=Constant.SEAT_THUMB_NUM;
				} else {
					size-=step;
					if(size<Constant.SEAT_THUMB_NUM) {
						size=Constant.SEAT_THUMB_NUM;
					}					
				}
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(colNum*size, rowNum*size);

				seatView.setLayoutParams(params);
				seatView.calSize(colNum*size, rowNum*size);
				seatView.init();
				
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(20,rowNum*size);
				rowView.rowHeight = size;

				rowView.setLayoutParams(params2);

				seatView.invalidate();
				rowView.invalidate();

				RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(10,rowNum*size);//dashlineview的高度 == 座位图的高度
				params3.leftMargin = colNum*size/2;
				dashLineView.setLayoutParams(params3);
				// As in zoomIn, the dash line is anchored again to the map's top, with its left
				// margin recomputed for the new centre.
				dashLineView.setY(0);
				dashLineView.invalidate();

			}						
		}catch(Exception e){
			e.printStackTrace();
		}   		
	}
	
}
