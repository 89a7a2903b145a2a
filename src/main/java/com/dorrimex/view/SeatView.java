/*
 * A seat-map view that turns per-row seat strings into tile states, draws them through TileView,
 * lets the user pick seats by tapping and resizes the grid by pinching. Each touch first reaches
 * onTouch, which feeds multiTouch for the two-finger zoom, and then the gesture detector, whose
 * single tap toggles a seat between available and selected. Selected seats are kept in coordinates
 * and mirrored into the seat text and the total-price text of the owning SelectSeatActivity, whose
 * size field shares the current tile size. Setup order is setRowsAndColumns, then setColumnData
 * and setRowids, then setSeatNumView; the grid itself is built lazily on the first draw.
 */
package com.dorrimex.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrimex.movie.SelectSeatActivity;
import com.dorrimex.util.AppUtil;
import com.dorrimex.util.Constant;
import com.dorrimex.xml.model.SeatInfo;

import java.util.ArrayList;
import java.util.List;

public class SeatView extends TileView implements GestureDetector.OnGestureListener,View.OnTouchListener{

	/**
	 * Selected seats as Coordinate(column, row), in tap order.
	 */
	public ArrayList coordinates = new ArrayList();
	private GestureDetector gestureDetector;
    private boolean loaded;
    private float startSpacing;
	private float currentSpacing;
	/**
	 * Tile size in pixels, used for both width and height at relayout; a pinch keeps it between
	 * SEAT_THUMB_NUM and ZOOM_MAX_NUM.
	 */
	private int zoomLevel;
	private float lastZoomLevel;
	private RowView rowView;
	SelectSeatActivity seatActivity;
	/**
	 * Tile states, which double as indices into mBitmaps; state 0 marks a cell that is not drawn.
	 */
	public static final int SEAT_AVAIL=1;
	public static final int SEAT_SELECT=2;
	public static final int SEAT_UNAVAIL=3;
	private TextView seatNumText ;
	private DashLineView dashLine;

	public SeatView(Context context, RowView rowView,DashLineView dashLine) {
		super(context);
		loaded = false;
		startSpacing = 0.0F;
		currentSpacing = 0.0F;
		lastZoomLevel = 0.0F;
		setFocusable(true);
		gestureDetector = new GestureDetector(this);
		setOnTouchListener(this);
		setLongClickable(false);
		this.rowView = rowView;
		// The context must be a SelectSeatActivity, and its size field gives the starting tile
		// size.
		seatActivity = (SelectSeatActivity) context;
		zoomLevel = seatActivity.size;
		this.dashLine=dashLine;
	}

	/**
	 * This constructor leaves rowView, dashLine and seatActivity unset, and zoomLevel stays 0.
	 */
	public SeatView(Context context, AttributeSet attributeset) {
		super(context,attributeset);
		loaded = false;
		startSpacing = 0.0F;
		currentSpacing = 0.0F;
		lastZoomLevel = 0.0F;
		setFocusable(true);
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(true);
		setOnTouchListener(this);
	}
	
	public void init(){
		Resources r = getResources();

		// Rebuilds the three tile bitmaps at the current tile size, so it must follow calSize;
		// slot 0 stays empty because state 0 is never drawn.
		setBitmapsSize(4);
		loadBitmaps(r, AppUtil.getResourceDrawableId("gewara_seat_avail"), SEAT_AVAIL);
		loadBitmaps(r, AppUtil.getResourceDrawableId("gewara_seat_select"), SEAT_SELECT);
		loadBitmaps(r, AppUtil.getResourceDrawableId("gewara_seat_unavail"), SEAT_UNAVAIL);
	}
	/**
	 * Maps "ZL" to 0 and "LK" to SEAT_UNAVAIL; any other value, including a null cell that
	 * setColumnData did not fill, becomes SEAT_AVAIL. It then sizes tiles from the last measured
	 * width and height and builds the bitmaps.
	 */
	public void loadSeatData(){
		for(int i=0;i<mStrColumns.length;i++)//行，多行
		{
			for(int j=0;j<mStrColumns[i].length;j++)//列，多列
			{
				if("ZL".equals(mStrColumns[i][j])){
					mColumns[i][j]=0;
				}else if("LK".equals(mStrColumns[i][j])){
					mColumns[i][j]=SEAT_UNAVAIL;
				}else{
					mColumns[i][j]=SEAT_AVAIL;
				}
			}
		}
		calSize(width,height);
		init();
		loaded = true;
	}
	/**
	 * Stores the average position of the first two pointers in pointf.
	 */
	public void midPoint(PointF pointf, MotionEvent motionevent) {
		float f = motionevent.getX(0) + motionevent.getX(1);
		float f1 = motionevent.getY(0) + motionevent.getY(1);
		pointf.set(f / 2.0F, f1 / 2.0F);
	}

	/**
	 * Only two-pointer events count. A pointer down records the starting finger distance,
	 * and a move compares the current distance against it.
	 */
	public void multiTouch(MotionEvent motionevent) {
		if (motionevent.getPointerCount() == 2) {
		switch (MotionEvent.ACTION_MASK & motionevent.getAction()) {
		case MotionEvent.ACTION_MOVE:
			motionevent.getX(0);
			motionevent.getY(0);
			motionevent.getX(1);
			motionevent.getY(1);
			currentSpacing = spacing(motionevent);
			if (Math.abs(currentSpacing - startSpacing) <= 10F) {
				break;
			}
			// With a start spacing of 100 and a current spacing of 150 the ratio is 1.5, so a size
			// of 40 becomes (int) 47.5 = 47; at 50 the ratio is 0.5 and 40 becomes 37.
			// startSpacing stays fixed for the whole pinch, so every move event past the 10 px
			// dead zone applies the step again.
			float f7 = currentSpacing / startSpacing;
			if (f7 < 1.0F) {
				zoomLevel = (int) ((float) zoomLevel - f7 * 5F);
			} else if (f7 == 1.0F) {
				zoomLevel = zoomLevel;
			} else {
				zoomLevel = (int) ((float) zoomLevel + f7 * 5F);
			}

			if (zoomLevel >= Constant.ZOOM_MAX_NUM) {
				zoomLevel = Constant.ZOOM_MAX_NUM;
			} else if (zoomLevel <= Constant.SEAT_THUMB_NUM) {
				zoomLevel = Constant.SEAT_THUMB_NUM;
			}
			// Relayout runs only when the size moved more than 3 from its value at the last relayout
			// or before the pinch. Smaller steps are still kept in zoomLevel.
			if (Math.abs(lastZoomLevel - (float) zoomLevel) <= 3F) {
				break;
			}
			// The view becomes mCols by mRows tiles of zoomLevel pixels each; for example, 20
			// columns at 47 px give a width of 940.
			RelativeLayout.LayoutParams soutparams = new RelativeLayout.LayoutParams(
					mCols * zoomLevel, mRows * zoomLevel);
			setLayoutParams(soutparams);
			calSize(mCols * zoomLevel, mRows * zoomLevel);
			init();
			// The row-label strip stays 20 px wide and follows the grid's height.
			LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
					20, mRows*zoomLevel);
			rowView.rowHeight=zoomLevel;
			
			rowView.setLayoutParams(rlp);
			invalidate();
			rowView.invalidate();
			// The dash line is 10 px wide, centred horizontally on the grid and placed at its top, as tall as
			// the grid.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(10, mRows*zoomLevel);
    		lp.leftMargin=mCols*zoomLevel/2;
    		dashLine.setLayoutParams(lp);
    		dashLine.setY(0);
    		dashLine.invalidate();
    		// Shared with the activity, and the first constructor reads it back as its starting
    		// size.
    		seatActivity.size = zoomLevel;
    		lastZoomLevel = zoomLevel;
			// Once a pinch reaches either limit, the activity's state label switches to the other
			// of its two values.
			if(seatActivity.state.equals("放大")&&zoomLevel>=Constant.ZOOM_MAX_NUM)
				seatActivity.state = "缩小";
			else if(seatActivity.state.equals("缩小")&&zoomLevel<=Constant.SEAT_THUMB_NUM)
				seatActivity.state = "放大";
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			motionevent.getX(0);
			motionevent.getY(0);
			motionevent.getX(1);
			motionevent.getY(1);
			startSpacing = spacing(motionevent);
			break;
		}
		}
		// Updated on events that are not two-finger pinches; a pinch updates it on each relayout.
		if (motionevent.getPointerCount() != 2)
			lastZoomLevel = zoomLevel;
	}

	/**
	 * Returning true lets the gesture detector go on to report the tap on release.
	 */
	public boolean onDown(MotionEvent motionevent) {
		return true;
	}

	protected void onDraw(Canvas canvas) {
		// Built on the first draw, once onSizeChanged has set width and height.
		if (!loaded)
			loadSeatData();
		super.onDraw(canvas);
	}

	public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1,
			float f, float f1) {
		return false;
	}

	public void onLongPress(MotionEvent motionevent) {
	}

	public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1,
			float f, float f1) {
		return false;
	}

	public void onShowPress(MotionEvent motionevent) {
	}

	public boolean onSingleTapUp(MotionEvent motionevent) {
		float f = motionevent.getX();
		float f1 = motionevent.getY();
		StringBuffer buffer;
		
		
		// A sixth pick is refused by the dialog below, which keeps this list at five seats or
		// fewer.
		if(coordinates.size() <= 5){
			// Maps the tap position to a cell: with an xOffset of 2.5 and 40 px tiles, x = 85
			// gives (int) 82.5 / 40 = 2. The tap must land on the grid for these indices to be
			// valid.
			int j = (int) (f - this.xOffset) / xTileSize;
			int k = (int) (f1 - this.yOffset) / yTileSize;
			
			if (mColumns[k][j] == 1) {//没被选择自己
				
				// When five seats are already held, an information dialog is shown and the seat
				// stays unchanged.
				if (coordinates.size() == 5) {
					AlertDialog.Builder builder=new AlertDialog.Builder(this.getContext());
	    			builder.setTitle(AppUtil.getResourceStringId("gewara_seat_title"));
	    			builder.setMessage(AppUtil.getResourceStringId("gewara_seat_message"))
	    			.setIcon(android.R.drawable.ic_dialog_info)
	    			.setPositiveButton(AppUtil.getResourceStringId("gewara_confirm"), new DialogCancelListener(this));
	    			builder.create().show();
					return false;
				}
				
				mColumns[k][j] = 2;
				invalidate();
				coordinates.add(new Coordinate(j, k));
			    // Rebuilds the whole label from the list, each entry being the row id, a row
			    // marker, the seat's column string and a seat marker, joined by a separator.
			    buffer=new StringBuffer();
			    for(int i=0;i<coordinates.size();i++){
			    	Coordinate img=(Coordinate) coordinates.get(i);
			    	if(i!=0){
			    	  buffer.append("、");
			    	}
			    	buffer.append(mRowids[img.y]).append("排").append(mStrColumns[img.y][img.x]).append("座");
			    }
			    seatNumText.setText(buffer.toString());
			    // The total is the count times the integer price, so 3 seats at 45 show 135.
			    if(coordinates.size()==0)
			    	seatActivity.gewaPriceText.setText(seatActivity.feed.gewaPrice+"");	
			    else
			    	seatActivity.gewaPriceText.setText(String.valueOf(coordinates.size()*seatActivity.feed.gewaPrice.intValue()));
			    
			} else if (mColumns[k][j] == 2) { //自己选择了
				// Deselects the seat: the cell goes back to available and its entry is dropped
				// from the list.
				mColumns[k][j] = 1;
				invalidate();
				for (int i = 0; i < coordinates.size(); i++) {
					Coordinate img = (Coordinate) coordinates.get(i);
					if (img.x == j && img.y == k) {
						coordinates.remove(img);
					}
				}
				 buffer = new StringBuffer();
				for (int i = 0; i < coordinates.size(); i++) {
					Coordinate img = (Coordinate) coordinates.get(i);
					if (i != 0) {
						buffer.append("、");
					}
					buffer.append(mRowids[img.y]).append("排")
							.append(mStrColumns[img.y][img.x]).append("座");
				}
				seatNumText.setText(buffer.toString());
			    // With no seats left, the unit price is shown instead of 0.
			    if(coordinates.size()==0)
			    	seatActivity.gewaPriceText.setText(seatActivity.feed.gewaPrice+"");	
			    else
			    	seatActivity.gewaPriceText.setText(String.valueOf(coordinates.size()*seatActivity.feed.gewaPrice.intValue()));
			    				
			}
		}
		// A tap on the thumbnail-sized map jumps straight to 40 px tiles, even when no seat
		// changed, and then scrolls both scroll views to the tap's x and y.
		if(zoomLevel == Constant.SEAT_THUMB_NUM || seatActivity.size==Constant.SEAT_THUMB_NUM){
			zoomLevel = 40;
			seatActivity.size = 40;
			RelativeLayout.LayoutParams soutparams = new RelativeLayout.LayoutParams(
					mCols * zoomLevel, mRows * zoomLevel);
			setLayoutParams(soutparams);
			calSize(mCols * zoomLevel, mRows * zoomLevel);
			init();
			LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
					20, mRows*zoomLevel);
			rowView.rowHeight=zoomLevel;
			rowView.setLayoutParams(rlp);
			invalidate();
			rowView.invalidate();
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(10, mRows*zoomLevel);
    		lp.leftMargin=mCols*zoomLevel/2;
    		dashLine.setLayoutParams(lp);
			dashLine.setY(0);
			dashLine.invalidate();
			seatActivity.state="缩小";
			// Posted as runnables so the scrolling happens later on the UI thread, outside this
			// tap handling.
			seatActivity.seatScroll.post(new SeatScrollRunnable(this,f,f1));
			seatActivity.hScroll.post(new HorizontalScrollRunnable(this,f,f1));
		}
		
		return false;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		// Returning false lets the view's onTouchEvent, and so the gesture detector, receive the
		// same event.
		multiTouch(motionevent);
		return false;
	}

	public boolean onTouchEvent(MotionEvent motionevent) {
		return gestureDetector.onTouchEvent(motionevent);
	}

	/**
	 * Row i of rowdata fills row i of mStrColumns from its comma-separated columns. This needs
	 * setRowsAndColumns first, with no more rows or values than the sizes set there.
	 */
	public void setColumnData(List rowdata) {
		for (int i = 0; i < rowdata.size(); i++) {
			SeatInfo seatInfo = (SeatInfo) rowdata.get(i);
			String s = seatInfo.columns;
			String[] rows = s.split(",");
			for (int j = 0; j < rows.length; j++) {
				mStrColumns[i][j] = rows[j];
			}
		}
	}

	/**
	 * Row labels indexed like the grid rows, used when listing the selected seats.
	 */
	public void setRowids(List rows) {
		mRowids = new String[rows.size()];
		for (int i = 0; i < rows.size(); i++) {
			SeatInfo seatinfo = (SeatInfo) rows.get(i);
			mRowids[i] = seatinfo.rowId;
		}
	}

	/**
	 * Also replaces both grids with empty ones, so seat data must be set after this call; mRows
	 * and mCols are static in TileView and shared by every instance.
	 */
	public void setRowsAndColumns(int rows, int cols) {
		mRows = rows;
		mCols = cols;
		mColumns = new int[mRows][mCols];
		mStrColumns = new String[mRows][mCols];
	}

	public void setSeatNumView(TextView textview) {
		seatNumText = textview;
	}

	/**
	 * Euclidean distance between the first two pointers, in pixels.
	 */
	public float spacing(MotionEvent motionevent) {
		float f = motionevent.getX(0) - motionevent.getX(1);
		float f1 = motionevent.getY(0) - motionevent.getY(1);
		return (float) Math.sqrt(f * f + f1 * f1);
	}

	/**
	 * A grid cell, where x is the column and y is the row.
	 */
	public static class Coordinate {

		public int x;
		public int y;

		public Coordinate(int x, int y) {
			this.x = x;
			this.y = y;
		}

		public boolean equals(Coordinate c) {
			return (x == c.x && y == c.y);
		}

	}
}
