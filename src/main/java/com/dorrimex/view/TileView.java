/*
 * Draws a grid of equal tiles in which each cell's int state picks a prebuilt bitmap from
 * mBitmaps, with the grid centred in the view. Subclasses fill the grid, call calSize for the tile
 * size and offsets, and then call loadBitmaps into an array sized by setBitmapsSize. The column,
 * row, width and height fields are static, so all instances share them.
 */
package com.dorrimex.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TileView extends View
{
    /** cache of the bitmaps drawn to draw the tiles */
    public Bitmap mBitmaps[];
    /** number of tiles wide */
    protected static int mCols = 1;
    /** number of tiles high */
    protected static int mRows = 1;
    /** width of individual tile */
    protected int xTileSize;
    /** height of individual tile */
    protected int yTileSize;
    public int[][] mColumns;
    public String[][] mStrColumns;
    public String[] mRowids;
    protected float xOffset;
    protected float yOffset;
    
    protected static int width;
    protected static int height;
    private Paint   paint   = new Paint();

    public TileView(Context context){
        super(context);        
    }
    public TileView(Context context, AttributeSet as)
    {
        super(context, as);
    }
    public TileView(Context context, AttributeSet as, int i)
    {
        super(context, as, i);
    }
    
   

    public void calSize(int w,int h){
        // Integer division leaves a remainder that is split evenly as margins: w = 405 with 10
        // columns gives 40 px tiles and an xOffset of 2.5.
        xTileSize=w/mCols;
        yTileSize=h/mRows;
        //计算X的偏移量
        xOffset=(w-xTileSize*mCols)/2.0F;
        //计算Y的偏移量
        yOffset=(h-yTileSize*mRows)/2.0F;
    }
    

    /**
     * Load the tile images into a array of images
     */
    protected void loadBitmaps( Resources r, int thedrawable, int tilenum) {
        Drawable tile = r.getDrawable(thedrawable);
        // Each bitmap is one tile in size, with the drawable inset 3 px on every side to leave a
        // gap between neighbours; mBitmaps must already have a slot at tilenum.
        Bitmap bitmap = Bitmap.createBitmap(xTileSize, yTileSize,
				Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        tile.setBounds(3, 3, xTileSize-3, yTileSize-3);
        tile.draw(canvas);
        mBitmaps[tilenum] = bitmap;
    }

    /**
     * Draws the tiles to the screen
     */
    protected void onDraw(Canvas canvas)
    {
            super.onDraw(canvas);
            // Nothing is drawn until a grid exists.
            if(mColumns==null)return;
            paint = new Paint();
            for(int i=0;i<mRows;i++){
            	for(int j=0;j<mCols;j++){
            		// Cells in state 0 are skipped, so slot 0 of mBitmaps needs no image.
            		if(mColumns[i][j]!=0){//通道
            			canvas.drawBitmap(mBitmaps[mColumns[i][j]], xOffset+j*xTileSize,yOffset+i*yTileSize, paint);
            		}
            	}
            }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for a later calSize call by the subclass.
        width=w;
        height=h;
       
    }
    protected void setBitmapsSize(int size){
    	mBitmaps=new Bitmap[size];
    }
   
}
