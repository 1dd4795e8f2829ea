/*
 * Runs the drawing surface of a coloring page. It scales the 1024x768 app layout to the display,
 * turns touches from the first pointer into crayon or eraser strokes on an off-screen bitmap,
 * draws a left control column, scroll arrows and a crayon box, and saves the picture to external
 * storage. Three layers hang under root: the page image as background, the drawing buffer that
 * strokes go into, and a foreground that RefreshControls fills by drawing into lfgBuffer and then
 * copying that across. The touch handlers collect points into globs and DrawGlobs renders them. A
 * control hit sets pauseInput, and drawPaused stops onDraw and RefreshControls while a dialog is
 * open or after ClearVars has released the bitmaps.
 */
package com.pelrirel.fnoteslite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Environment;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import net.middlemind.MmgGameApi.MmgBase.MmgBmp;
import net.middlemind.MmgGameApi.MmgBase.MmgColor;
import net.middlemind.MmgGameApi.MmgBase.MmgDebug;
import net.middlemind.MmgGameApi.MmgBase.MmgGameScreen;
import net.middlemind.MmgGameApi.MmgBase.MmgHelper;
import net.middlemind.MmgGameApi.MmgBase.MmgPen;
import net.middlemind.MmgGameApi.MmgBase.MmgVector2;

public class ColoringScreenPanel extends DrawablePanel{
    /**
     * Points at the most recently constructed panel; the save dialog's listener calls back through
     * it, so with two panels alive it acts on the newer one.
     */
    public static ColoringScreenPanel cApp = null;
    /**
     * Shared by every panel because it is static; SetScreenDimensions writes it only when the
     * display is wider than APP_WIDTH, and otherwise it keeps its current value, 1.0 unless set
     * earlier.
     */
    private static MmgVector2 globalScale = new MmgVector2(1.0, 1.0);
    
    public boolean loaded = false;
    public boolean renderInit = false;
    /**
     * Points of the stroke in progress, in buffer coordinates (touch y plus yMod); DrawGlobs trims
     * the list and RunTouchStop clears it.
     */
    public ArrayList<MmgVector2> globs = null;
    public boolean show = false;
    public boolean startMouseColoring = false;
    /**
     * Markers for touches that began a stroke; each is a DataStoreItem named after the pointer
     * index, and only "0" is ever added.
     */
    public ArrayList<Object> startTouchColoring = null;
    
    /**
     * Drawing layer: canvas, bitmap and wrapper for the strokes, sized WIDTH x HEIGHT and attached
     * to root as an object.
     */
    public Canvas buffer = null;
    public Bitmap bufferBmp = null;
    public Context bufferContext = null;
    public MmgBmp bufferImg = null;
    public MmgPen bufferPen = null;
    public MmgPen pen = null;
    
    /**
     * Foreground layer, WIDTH x WIN_HEIGHT, set as root's foreground; it is only ever wiped and
     * then overwritten with a copy of lfgBuffer.
     */
    public Canvas fgBuffer = null;
    public Bitmap fgBufferBmp = null;
    public Context fgBufferContext = null;
    public MmgBmp fgBufferImg = null;
    public MmgPen fgPen = null;
    
    /**
     * Scratch layer the controls are drawn into before being copied to the foreground; it is not
     * attached to root.
     */
    public Canvas lfgBuffer = null;
    public Bitmap lfgBufferBmp = null;
    public Context lfgBufferContext = null;
    public MmgBmp lfgBufferImg = null;
    public MmgPen lfgPen = null;
    
    public CrayonBox crayonBox = null;
    
    public int WIDTH = 1024;
    public int HEIGHT = 768;
    public int WIN_WIDTH = 1024;
    public int WIN_HEIGHT = 768;
    public int APP_WIDTH = 1024;
    public int APP_HEIGHT = 768;
    /**
     * Fraction of HEIGHT that the view scrolls by; at HEIGHT 960, MOD_Y_JUMP becomes (int)(960 *
     * .35) = 336.
     */
    public float MOD_FLOAT = .35f;
    public int LEFT = 0;
    public int TOP = 0;
    /**
     * Extra factor applied to every control icon before the global scale, so each icon ends up at
     * half its decoded size times globalScale.
     */
    public float C_SCALE = .5f;
    public int C_PADDING = 15;
    /**
     * Stroke sizes in app pixels; SetScreenDimensions multiplies them by the global scale once, so
     * at 1.25 they become 5, 10 and 22.
     */
    public int CS_THIN = 4;
    public int CS_MED = 8;
    public int CS_THICK = 18;
    /**
     * Unscaled bounds of the left control strip; CheckScreenScroll never scrolls for touches
     * inside it.
     */
    public final int C_RIGHT = 56;
    public final int C_BOTTOM = 600;
    /**
     * Current brush size. DrawGlobs uses it as a dot diameter and twice it as a stroke width, and
     * RefreshControls compares it with the three sizes to choose the highlighted icon.
     */
    public int crayonSize = CS_THIN;
    public MmgBmp homeImg = null;
    public MmgBmp homeImgSel = null;
    public MmgBmp saveImg = null;
    public MmgBmp saveImgSel = null;
    public MmgBmp thinImg = null;
    public MmgBmp thinImgSel = null;
    public MmgBmp medImg = null;
    public MmgBmp medImgSel = null;
    public MmgBmp thickImg = null;
    public MmgBmp thickImgSel = null;
    public MmgBmp eraserImg = null;
    public MmgBmp eraserImgSel = null;
    public MmgBmp crayonImg = null;
    public MmgBmp crayonImgSel = null;
    public MmgBmp upImg = null;
    public MmgBmp upImgSel = null;
    public MmgBmp downImg = null;
    public MmgBmp downImgSel = null;
    /**
     * While true, crayonBox.selectedCrayon is null and lastSelectedCrayon holds the crayon to
     * restore when the eraser goes off.
     */
    public boolean eraserOn = false;
    public Crayon lastSelectedCrayon = null;
    public MmgHelper mmgHelper = null;
    /**
     * Vertical scroll of the drawing, either 0 or MOD_Y_JUMP. It is added to each touch y so
     * points land in buffer coordinates while the buffer is drawn shifted up by the same amount.
     */
    public int yMod = 0;
    public boolean touchPad = false;
    public boolean switchingCrayons = true;
    public MmgBmp crayonPackName = null;
    public MmgColor mmgColor = null;
    /**
     * Set after a control or crayon hit and while a save runs; all three touch handlers ignore
     * events while it is true.
     */
    public boolean pauseInput = false;
    public boolean crayonNameOn = true;
    
    /**
     * Colour string that UpdateBackground parses for the fill drawn behind every layer.
     */
    public String clearColor = "#ffffff";
    
    public MmgGameScreen root = null;
    
    public int backgroundPath = 0;
    public MmgBmp background = null;
    
    public DisplayMetrics dm = null;
    public BitmapFactory.Options opt = null;
    public WindowManager wm = null;
    public Resources res = null;
    
    public Paint paintBlack = null;
    public Paint paintWhite = null;
    public Paint simplePaint = null;
    public Paint transPaint = null;
    public Paint bgPaint = null;
    
    /**
     * Trigger bands for CheckScreenScroll, in unscaled pixels; MOD_Y_JUMP itself is recomputed in
     * SetScreenDimensions.
     */
    public int MOD_Y_TRIGGER = 150;
    public int MOD_Y_VALUE = 100;
    public int MOD_Y_JUMP = 250;
    
    public ColoringBookPage pg = null;
    public ColoringBook bk = null;
    
    /**
     * End of the last drawn path, with -1 meaning no stroke is in progress; DrawGlobs reads it to
     * choose between moveTo and setLastPoint.
     */
    public float lastX = -1;
    public float lastY = -1;
    
    /**
     * When true, onDraw draws nothing and RefreshControls returns without touching the layers;
     * dialogs and CloseColoringScreenPanel set it.
     */
    public boolean drawPaused = false;
    
	private Matrix matrix = null;
	private EditText saveNameTxt = null;
	private ProgressDialog prog = null;
	private File saveRoot = null;
	private String saveFileName = null;
	/**
	 * Folder under the external storage root that holds the saved pictures and
	 * current_drawing.png.
	 */
	private String saveDirName = "kcccb_saves";
	private Context context = null;
	private int actionCount = 0;
	private String full_market_url = "";
	public Activity owner = null;
	public boolean coloringScreenOn = false;
	public boolean loadedFromCba = false;
	public boolean userExit = true;
	public boolean conserve = false;
	public CrayonTextRunner ctr = null;
	public Paint clear = null;
	public Bitmap rcTmpBmp = null;
	public MmgPen drawPen = null;
	/**
	 * Scratch state that DrawGlobs reuses on every call: dot size, loop indexes, paint and path.
	 */
	public int dgSize = 0;
	public int dgI = 0;
	public int dgJ = 0;
	public Paint dgP = null;
	public Path dgPth = null;
	public int ACTION_COUNT = 50;
    
	/**
	 * Constructor
	 * 
     * @param Cnt Context object for the panel, expected to be an Activity
     * @param cso Whether the coloring screen is on
     * @param uex Whether the user exited the coloring screen
	 */
	public ColoringScreenPanel(Context Cnt, boolean cso, boolean uex){
        super(Cnt);
        MmgDebug.wr("ColoringScreenPanel START");
        
        cApp = this;
        
        // The context must be an Activity, or this cast throws ClassCastException; owner later
        // starts activities and backs the settings and saves managers.
        owner = (Activity)Cnt;
        coloringScreenOn = cso;
        userExit = uex;
        
	    // CLEAR mode makes anything drawn with this paint reset the covered pixels to fully
	    // transparent, whatever the colour. RefreshControls uses it to wipe both control layers,
	    // and DrawGlobs copies its colour for the eraser.
	    clear = new Paint();
	    clear.setStyle(Paint.Style.FILL);
	    clear.setColor(Color.TRANSPARENT);
	    clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	    
	    // Stroke paint. Every DrawGlobs branch resets its style, colour and transfer mode, so the
	    // SRC_ATOP set here is replaced before first use.
	    dgP = new Paint();
	    dgP.setAntiAlias(true);
	    dgP.setDither(false);
	    dgP.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
	    dgPth = new Path();
	    
        context = Cnt;
        setKeepScreenOn(true);
        
        // ColoringScreenActivity.cApp must already be set; the window manager read here feeds
        // SetScreenDimensions.
        wm = ColoringScreenActivity.cApp.getWindowManager();
        res = ColoringScreenActivity.cApp.getResources();
        pen = new MmgPen();
        
        // pg still holds its initial null here, so the page and book always come from
        // ColoringScreenActivity.
        if(pg == null){
	        pg = ColoringScreenActivity.pg;
			bk = ColoringScreenActivity.bk;
        }
        
        paintBlack = new Paint();
        paintBlack.setColor(Color.BLACK);
        
        paintWhite = new Paint();
        paintWhite.setColor(Color.WHITE);
        
        simplePaint = new Paint();
        
        transPaint = new Paint();
        transPaint.setColor(Color.TRANSPARENT);
        
        show = false;
        loaded = false;
        renderInit = false;
        
        yMod = 0;
        crayonSize = CS_THIN;
        
        mmgColor = new MmgColor();
        crayonPackName = new MmgBmp();
        mmgHelper = new MmgHelper();
        
        // Must run before any bitmap below is made: it sets WIDTH, HEIGHT, LEFT, TOP, the scaled
        // sizes and dm, which opt reads next.
        SetScreenDimensions();
        
        crayonBox = new CrayonBox(owner);
        
        root = new MmgGameScreen();
        root.SetMenu(null);
        
        // Equal source and target densities mean the decoder applies no density scaling, so icon
        // size depends only on the two ApplyScale calls.
        opt = new BitmapFactory.Options();
        opt.inDensity = dm.densityDpi;
        opt.inTargetDensity = dm.densityDpi;
        opt.inScaled = true;
        
        // Each icon is decoded, halved by C_SCALE, then scaled by globalScale, so a 100-pixel icon
        // at scale 1.25 ends about 62 pixels wide. Plain and _sel variants come in pairs so
        // RefreshControls can draw either one in the same spot.
        Bitmap tmpBmp = BitmapFactory.decodeResource(res, R.drawable.home, opt);
        tmpBmp = ApplyScale(tmpBmp, C_SCALE);
        tmpBmp = ApplyScale(tmpBmp, globalScale.GetXFloat());
        homeImg = new MmgBmp(tmpBmp,MmgVector2.GetOriginVec(),MmgVector2.GetOriginVec(),
        		MmgVector2.GetUnitVec(),0.0f);
        
        tmpBmp = BitmapFactory.decodeResource(res, R.drawable.home_sel, opt);
        tmpBmp = ApplyScale(tmpBmp, C_SCALE);
        tmpBmp = ApplyScale(tmpBmp, globalScale.GetXFloat());
        homeImgSel = new MmgBmp(tmpBmp,MmgVector2.GetOriginVec(),MmgVector2.GetOriginVec(),
        		MmgVector2.GetUnitVec(),0.0f);
        
        tmpBmp = BitmapFactory.decodeResource(res, R.drawable.save, opt);
        tmpBmp = ApplyScale(tmpBmp, C_SCALE);
        tmpBmp = ApplyScale(tmpBmp, globalScale.GetXFloat());
        saveImg = new MmgBmp(tmpBmp,MmgVector2.GetOriginVec(),MmgVector2.GetOriginVec(),
        		MmgVector2.GetUnitVec(),0.0f);
        
        tmpBmp = BitmapFactory.decodeResource(res, R.drawable.save_sel, opt);
        tmpBmp = ApplyScale(tmpBmp, C_SCALE);
        tmpBmp = ApplyScale(tmpBmp, globalScale.GetXFloat());
        saveImgSel = new MmgBmp(tmpBmp,MmgVector2.GetOriginVec(),MmgVector2.GetOriginVec(),
        		MmgVector2.GetUnitVec(),0.0f);
        
        tmpBmp = BitmapFactory.decodeResource(res, R.drawable.thin, opt);
        tmpBmp = ApplyScale(tmpBmp, C_SCALE);
        tmpBmp = ApplyScale(tmpBmp, globalScale.GetXFloat());
        thinImg = new MmgBmp(tmpBmp,MmgVector2.GetOriginVec(),MmgVector2.GetOriginVec(),
        		MmgVector2.GetUnitVec(),0.0f);
        
        tmpBmp = BitmapFactory.decodeResource(res, R.drawable.thin_sel, opt);
        tmpBmp = ApplyScale(tmpBmp, C_SCALE);
        tmpBmp = ApplyScale(tmpBmp, globalScale.GetXFloat());
        thinImgSel = new MmgBmp(tmpBmp,MmgVector2.GetOriginVec(),MmgVector2.GetOriginVec(),
        		MmgVector2.GetUnitVec(),0.0f);
        
        tmpBmp = BitmapFactory.decodeResource(res, R.drawable.med, opt);
        tmpBmp = ApplyScale(tmpBmp, C_SCALE);
        tmpBmp = ApplyScale(tmpBmp, globalScale.GetXFloat());
        medImg = new MmgBmp(tmpBmp,MmgVector2.GetOriginVec(),MmgVector2.GetOriginVec(),
        		MmgVector2.GetUnitVec(),0.0f);
        
        tmpBmp = BitmapFactory.decodeResource(res, R.drawable.med_sel, opt);
        tmpBmp = ApplyScale(tmpBmp, C_SCALE);
        tmpBmp = ApplyScale(tmpBmp, globalScale.GetXFloat());
        medImgSel = new MmgBmp(tmpBmp,MmgVector2.GetOriginVec(),MmgVector2.GetOriginVec(),
        		MmgVector2.GetUnitVec(),0.0f);
        
        tmpBmp = BitmapFactory.decodeResource(res, R.drawable.thick, opt);
        tmpBmp = ApplyScale(tmpBmp, C_SCALE);
        tmpBmp = ApplyScale(tmpBmp, globalScale.GetXFloat());
        thickImg = new MmgBmp(tmpBmp,MmgVector2.GetOriginVec(),MmgVector2.GetOriginVec(),
        		MmgVector2.GetUnitVec(),0.0f);
        
        tmpBmp = BitmapFactory.decodeResource(res, R.drawable.thick_sel, opt);
        tmpBmp = ApplyScale(tmpBmp, C_SCALE);
        tmpBmp = ApplyScale(tmpBmp, globalScale.GetXFloat());
        thickImgSel = new MmgBmp(tmpBmp,MmgVector2.GetOriginVec(),MmgVector2.GetOriginVec(),
        		MmgVector2.GetUnitVec(),0.0f);
        
        tmpBmp = BitmapFactory.decodeResource(res, R.drawable.eraser, opt);
        tmpBmp = ApplyScale(tmpBmp, C_SCALE);
        tmpBmp = ApplyScale(tmpBmp, globalScale.GetXFloat());
        eraserImg = new MmgBmp(tmpBmp,MmgVector2.GetOriginVec(),MmgVector2.GetOriginVec(),
        		MmgVector2.GetUnitVec(),0.0f);
        
        tmpBmp = BitmapFactory.decodeResource(res, R.drawable.eraser_sel, opt);
        tmpBmp = ApplyScale(tmpBmp, C_SCALE);
        tmpBmp = ApplyScale(tmpBmp, globalScale.GetXFloat());
        eraserImgSel = new MmgBmp(tmpBmp,MmgVector2.GetOriginVec(),MmgVector2.GetOriginVec(),
        		MmgVector2.GetUnitVec(),0.0f);
        
        tmpBmp = BitmapFactory.decodeResource(res, R.drawable.crayonbox, opt);
        tmpBmp = ApplyScale(tmpBmp, C_SCALE);
        tmpBmp = ApplyScale(tmpBmp, globalScale.GetXFloat());
        crayonImg = new MmgBmp(tmpBmp,MmgVector2.GetOriginVec(),MmgVector2.GetOriginVec(),
        		MmgVector2.GetUnitVec(),0.0f);
        
        tmpBmp = BitmapFactory.decodeResource(res, R.drawable.crayonbox_sel, opt);
        tmpBmp = ApplyScale(tmpBmp, C_SCALE);
        tmpBmp = ApplyScale(tmpBmp, globalScale.GetXFloat());
        crayonImgSel = new MmgBmp(tmpBmp,MmgVector2.GetOriginVec(),MmgVector2.GetOriginVec(),
        		MmgVector2.GetUnitVec(),0.0f);
        
        tmpBmp = BitmapFactory.decodeResource(res, R.drawable.arrow_up_dis, opt);
        tmpBmp = ApplyScale(tmpBmp, C_SCALE);
        tmpBmp = ApplyScale(tmpBmp, globalScale.GetXFloat());
        upImg = new MmgBmp(tmpBmp,MmgVector2.GetOriginVec(),MmgVector2.GetOriginVec(),
        		MmgVector2.GetUnitVec(),0.0f);
        
        tmpBmp = BitmapFactory.decodeResource(res, R.drawable.arrow_up, opt);
        tmpBmp = ApplyScale(tmpBmp, C_SCALE);
        tmpBmp = ApplyScale(tmpBmp, globalScale.GetXFloat());
        upImgSel = new MmgBmp(tmpBmp,MmgVector2.GetOriginVec(),MmgVector2.GetOriginVec(),
        		MmgVector2.GetUnitVec(),0.0f);
        
        tmpBmp = BitmapFactory.decodeResource(res, R.drawable.arrow_down_dis, opt);
        tmpBmp = ApplyScale(tmpBmp, C_SCALE);
        tmpBmp = ApplyScale(tmpBmp, globalScale.GetXFloat());
        downImg = new MmgBmp(tmpBmp,MmgVector2.GetOriginVec(),MmgVector2.GetOriginVec(),
        		MmgVector2.GetUnitVec(),0.0f);
        
        tmpBmp = BitmapFactory.decodeResource(res, R.drawable.arrow_down, opt);
        tmpBmp = ApplyScale(tmpBmp, C_SCALE);
        tmpBmp = ApplyScale(tmpBmp, globalScale.GetXFloat());
        downImgSel = new MmgBmp(tmpBmp,MmgVector2.GetOriginVec(),MmgVector2.GetOriginVec(),
        		MmgVector2.GetUnitVec(),0.0f);
        
        // conserve still holds its initial false while the constructor runs, so ARGB_8888 is used
        // at 4 bytes per pixel; ARGB_4444 would halve that at lower colour depth.
        if(conserve){
            bufferBmp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_4444);
        }else{
            bufferBmp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        }
        buffer = new Canvas(bufferBmp);
        bufferImg = new MmgBmp(bufferBmp, MmgVector2.GetOriginVec(), MmgVector2.GetOriginVec(), 
        		  MmgVector2.GetUnitVec(), 0);
        
        // The buffer starts at LEFT, TOP; scrolling later moves it only through SetY.
        bufferImg.SetWidth(WIDTH);
        bufferImg.SetHeight(HEIGHT);
        bufferImg.SetX(LEFT);
        bufferImg.SetY(TOP);
        
        root.AddObj(bufferImg);
        
        bufferPen = new MmgPen(buffer);
        
        /* CONTROLS */
        if(conserve){
            // The foreground spans the window height rather than HEIGHT, so controls placed from
            // WIN_HEIGHT, such as the crayon box and the down arrow, stay inside it.
            fgBufferBmp = Bitmap.createBitmap(WIDTH, WIN_HEIGHT, Bitmap.Config.ARGB_4444);
        }else{
        	fgBufferBmp = Bitmap.createBitmap(WIDTH, WIN_HEIGHT, Bitmap.Config.ARGB_8888);
        }
        fgBuffer = new Canvas(fgBufferBmp);
        fgBufferImg = new MmgBmp(fgBufferBmp, MmgVector2.GetOriginVec(), MmgVector2.GetOriginVec(), 
	      		  MmgVector2.GetUnitVec(), 0);
        fgBufferImg.SetWidth(WIDTH);
        fgBufferImg.SetHeight(WIN_HEIGHT);
        fgBufferImg.SetX(LEFT);
        fgBufferImg.SetY(0);
        
        root.SetForeground(fgBufferImg);
        
        fgPen = new MmgPen(fgBuffer);
        
        if(conserve){
            // lfgBuffer gets its own pen but is never added to root; RefreshControls draws into it
            // and copies the result onto fgBuffer.
            lfgBufferBmp = Bitmap.createBitmap(WIDTH, WIN_HEIGHT, Bitmap.Config.ARGB_4444);
        }else{
            lfgBufferBmp = Bitmap.createBitmap(WIDTH, WIN_HEIGHT, Bitmap.Config.ARGB_8888);
        }
        lfgBuffer = new Canvas(lfgBufferBmp);
        lfgBufferImg = new MmgBmp(lfgBufferBmp, MmgVector2.GetOriginVec(), MmgVector2.GetOriginVec(), 
	      		  MmgVector2.GetUnitVec(), 0);
        lfgBufferImg.SetWidth(WIDTH);
        lfgBufferImg.SetHeight(WIN_HEIGHT);
        lfgBufferImg.SetX(LEFT);
        lfgBufferImg.SetY(0);
        
        lfgPen = new MmgPen(lfgBuffer);
        
        root.SetWidth(WIDTH);
        root.SetHeight(HEIGHT);
        root.SetX(LEFT);
        root.SetY(TOP);
        
        globs = new ArrayList<MmgVector2>();
        
        startTouchColoring = new ArrayList<Object>();
        
        // Reassigned after SetScreenDimensions so crayonSize equals the scaled CS_THIN. The
        // earlier assignment held the unscaled 4, which would not match CS_THIN (5 at scale 1.25)
        // in RefreshControls.
        crayonSize = CS_THIN;
        
        // Library books pass -3 so UpdateBackground draws the PNG at pg.thumbPngPath into the
        // buffer, while other books start with nothing drawn. This call must come after buffer and
        // bufferImg exist, because UpdateBackground draws into one and moves the other.
        if(bk.type != null && bk.type.equals("library")){
            UpdateBackground(pg.bwPath,-3, pg.backgroundColor, pg);
        }else{
            UpdateBackground(pg.bwPath,0, pg.backgroundColor, pg);
        }
        
        // With userExit false, the stored current_drawing.png is painted over whatever
        // UpdateBackground put into the buffer.
        if(!userExit){
            LoadCurrentDrawing();
        }
        
        // onDraw renders root only once both flags are set, which happens here after every layer
        // exists.
        loaded = true;
        renderInit = true;
        
        pauseInput = false;
        
        MmgDebug.wr("ColoringScreenPanel STOP");
    }
    
    /**
     * Measures the display, puts the longer side in WIN_WIDTH, then derives the layout. For a
     * 1280x800 display the scale is (1280 - 1024) / 1024 + 1 = 1.25, giving WIDTH 1280, HEIGHT
     * 960, LEFT 0, TOP (960 - 800) / 2 = 80 and MOD_Y_JUMP 336. The size fields are multiplied in
     * place, so a second call would scale them again.
     */
    public void SetScreenDimensions(){
        dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        WIN_HEIGHT = dm.heightPixels;
        WIN_WIDTH = dm.widthPixels;
        // Always treat the screen as landscape
        if (WIN_HEIGHT > WIN_WIDTH){
            int tmp = WIN_WIDTH;
            WIN_WIDTH = WIN_HEIGHT;
            WIN_HEIGHT = tmp;
        }
        
        if (WIN_WIDTH > APP_WIDTH){
            // The factor comes from the width alone and is used for both axes, so the 4:3 layout
            // keeps its shape.
            globalScale.SetX(((float)(WIN_WIDTH - APP_WIDTH) / APP_WIDTH) + 1.0f);
            globalScale.SetY(((float)(WIN_WIDTH - APP_WIDTH) / APP_WIDTH) + 1.0f);
            HEIGHT = ScaleValue(APP_HEIGHT);
            WIDTH = ScaleValue(APP_WIDTH);
        }
        
        MOD_Y_JUMP = (int)(HEIGHT * MOD_FLOAT);
        
        // Both branches give the non-negative half difference, so LEFT and TOP come out the same
        // whichever side is larger.
        if (WIN_WIDTH > WIDTH){
            LEFT = (WIN_WIDTH - WIDTH) / 2;
        }else{
            LEFT = (WIDTH - WIN_WIDTH) / 2;
        }
        
        if (WIN_HEIGHT > HEIGHT){
            TOP = (WIN_HEIGHT - HEIGHT) / 2;
        }else{
            TOP = (HEIGHT - WIN_HEIGHT) / 2;
        }
        
        // The view starts offset by a full jump; UpdateBackground, called from the constructor,
        // sees yMod above 0 and resets it to the top.
        yMod = MOD_Y_JUMP;
        
        C_PADDING = ScaleValue(C_PADDING);
        CS_THIN = ScaleValue(CS_THIN);
        CS_MED = ScaleValue(CS_MED);
        CS_THICK = ScaleValue(CS_THICK);
        
        MmgDebug.wr("Win Width: " + WIN_WIDTH);
        MmgDebug.wr("Win Height: " + WIN_HEIGHT);
        MmgDebug.wr("Left: " + LEFT);
        MmgDebug.wr("Top: " + TOP);
        MmgDebug.wr("App Width: " + APP_WIDTH);
        MmgDebug.wr("App Height: " + APP_HEIGHT);
        MmgDebug.wr("Width: " + WIDTH);
        MmgDebug.wr("Height: " + HEIGHT);
        MmgDebug.wr("Scale: " + globalScale.GetXFloat());
    }
    
    /**
     * Returns the bitmap scaled by the same factor on both axes with filtering, or null for a null
     * source.
     */
    private Bitmap ApplyScale(Bitmap src, float scale){
  	  Bitmap bitmap = null;
  	  if(src != null){
  		  matrix = new Matrix();
  		  matrix.postScale(scale, scale);
  		  bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
  	  }
  	  return bitmap;
    }
    
    /**
     * Truncates toward zero: at scale 1.25, ScaleValue(10) is 12 and ScaleValue(7) is 8.
     */
    private int ScaleValue(int val){
    	return (int)(val * globalScale.GetXFloat());
    }
    
    private int ScaleValue(int val, float scale){
        return (int)(val * scale);
    }
    
    /**
     * The View argument is ignored by FullVersionClick, so passing null is allowed.
     */
    public void FindFullVersion(){
    	FullVersionClick(null);
    }
    
    /**
     * Opens one of two market search URIs, chosen by ColoringScreenActivity.rim, with ACTION_VIEW.
     * If no installed app handles it, startActivity throws ActivityNotFoundException, which
     * nothing here catches.
     */
    public void FullVersionClick(View v){
    	
    	if(ColoringScreenActivity.rim){
    		full_market_url = "market://search?q=Kids Cute and Cuddly Coloring Book";
    	} else {
    		full_market_url = "market://search?q=pname:com.pelrirel.cbookfull";
    	}
    	
    	Intent marketintent = new Intent(Intent.ACTION_VIEW);
    	marketintent.setData(Uri.parse(full_market_url));
    	ColoringScreenActivity.cApp.startActivity(marketintent); 
    }
    
    @Override
    public void onInitialize() {
    }
    
    /**
     * Reads only pointer 0. A control hit, or else a crayon pick in the box, ends handling and
     * pauses input. Any other touch registers a stroke marker and draws its first point as a dot.
     * ACTION_POINTER_DOWN also arrives here, again with pointer 0's coordinates.
     */
    public void RunTouchStart(MotionEvent e){
        if(pauseInput == false){
        for(int  i = 0; i < 1; i++){
            int touchX = (int)e.getX(i);
            int touchY = (int)e.getY(i);
            
            // Controls are tested before the crayon box, so a touch that counts for both is
            // handled as a control.
            if(ProcessControlPanelClicks(touchX, touchY)){
                pauseInput = true;
                InputSleepRunner isr = new InputSleepRunner();
                isr.start();
                
            	return;
            }
            
            // Only touches at or below the box's top edge are offered to the crayon box.
            if(touchY >= crayonBox.top){
                boolean sc = crayonBox.SelectCrayon(touchX, touchY);
                if(sc){
                    // Picking a crayon always leaves eraser mode, and RefreshControls redraws the
                    // highlights to match.
                    if(eraserOn){
                        eraserOn = false;
                    }
                    RefreshControls();
                    
                    pauseInput = true;
                    InputSleepRunner isr2 = new InputSleepRunner();
                    isr2.start();
                    
                    return;
                }
            }
            
            // A second call before RunTouchStop adds another "0" marker, and RunTouchMove then
            // adds each point once per marker.
            startTouchColoring.add(new DataStoreItem( i + "", "id"));
            
            // yMod turns the screen y into a buffer y: with the view scrolled by 336, a touch at y
            // 100 lands at 436 in the buffer.
            globs.add(new MmgVector2(touchX, touchY + yMod));
            DrawGlobs();
        }
        }else{
        	MmgDebug.wr("Pause input is true....");
        }
    }
    
    /**
     * Extends the stroke only while a marker for pointer 0 exists, so moves with no open stroke
     * add nothing.
     */
    public void RunTouchMove(MotionEvent e){
        if(pauseInput == false){
        	for(int i = 0; i < 1; i++){
        		int touchX = (int)e.getX(i);
        		int touchY = (int)e.getY(i);
        		
        		for(int j = 0; j < startTouchColoring.size(); j++){
        			DataStoreItem dsi = (DataStoreItem)startTouchColoring.get(j);
        			if(dsi.name.equals(i + "")){
        				globs.add(new MmgVector2(touchX, touchY + yMod));
        				DrawGlobs();
        			}
        		}
        	}
        }
    }
    
    /**
     * Removes every marker for pointer 0 and resets lastX, lastY and globs, so the next touch
     * starts a new path instead of joining this one.
     */
    public void RunTouchStop(MotionEvent e){
    	if(pauseInput == false){
    		for(int  i = 0; i < 1; i++){
    			for(int j = 0; j < startTouchColoring.size(); j++){
    				DataStoreItem dsi = (DataStoreItem)startTouchColoring.get(j);
    				if(dsi.name.equals(i + "")){
    					dsi.value = "false";
    					// j is stepped back so the element shifted into slot j is checked as well.
    					startTouchColoring.remove(j);
    					j--;
    				}
    			}
    			lastX = -1;
    			lastY = -1;
    	        globs.clear();
    		}
        }
    }
    
    /**
     * ACTION_MASK drops the pointer index bits, so a second finger going down matches
     * ACTION_POINTER_DOWN. Returning true for every event keeps the platform sending the rest of
     * the gesture, and unlisted actions such as ACTION_CANCEL change nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e){
        final int action = e.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
        	RunTouchStart(e);
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
        	RunTouchStart(e);
            break;
        case MotionEvent.ACTION_UP:
        	RunTouchStop(e);
            break;
        case MotionEvent.ACTION_MOVE:
        	RunTouchMove(e);
            break;
        }
        return true;
    }
	
	/**
	 * Draws the pending points into buffer. With at most two points, only a dot at the first point
	 * is drawn. With more, a round-capped path through all of them is drawn, and once there are
	 * more than eight the older points are dropped. Callers always add a point first, so index 0
	 * exists.
	 */
	public void DrawGlobs(){
        buffer.save();
        
        dgPth = new Path();
        
        if(globs.size() > 2){
        	// With touchPad and the eraser both on, each point is erased as a filled circle of
        	// radius crayonSize / 2 instead of being joined into a path.
        	if(touchPad && eraserOn){
        		dgSize = crayonSize;
        	    dgP.setStyle(Paint.Style.FILL);
        	    dgP.setColor(clear.getColor());
        	    dgP.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        		
	            for(dgI = 0 ; dgI < globs.size(); dgI++){
	    	        buffer.drawCircle(globs.get(dgI).GetXFloat(),  globs.get(dgI).GetYFloat(), crayonSize / 2, dgP);
	            }
        	}else{
        		// CLEAR makes the eraser punch the buffer to transparent so the background shows
        		// through. SRC replaces pixels with the crayon colour instead of blending, so
        		// repeated passes over a spot do not darken it.
        		if(eraserOn){
        			dgP.setStyle(Paint.Style.STROKE);
        			dgP.setColor(clear.getColor());
        			dgP.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        		}else{
        			dgP.setStyle(Paint.Style.STROKE);
        			// The eraser toggle nulls selectedCrayon only when it turns eraserOn on, and
        			// that case takes the branch above.
        			dgP.setColor(crayonBox.selectedCrayon.GenRgbColor());
        			dgP.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        		}
        		
        		dgP.setStrokeCap(Paint.Cap.ROUND);
				// The stroke is twice crayonSize wide, while the starting dot has radius
				// crayonSize / 2. At scale 1.25 a thin line is 10 pixels wide after a dot of
				// radius 5 / 2 = 2.
				dgP.setStrokeWidth(crayonSize * 2);
				
	    		for(dgI = 0; dgI < globs.size(); dgI++){
					if(dgI < globs.size()){				
						// A continuing stroke starts with moveTo at the first kept point, and a
						// fresh stroke uses setLastPoint on the empty path. In both cases the path
						// begins at globs[0].
						if(dgI == 0){
							if(lastX != -1 && lastY != -1){
								dgPth.moveTo(globs.get(dgI).GetXFloat(), globs.get(dgI).GetYFloat());
							}else{
								dgPth.setLastPoint(globs.get(dgI).GetXFloat(), globs.get(dgI).GetYFloat());
							}
						}else{
							dgPth.lineTo(globs.get(dgI).GetXFloat(), globs.get(dgI).GetYFloat());
						}
						// After the loop these hold the newest point, which marks the stroke as
						// continuing for the next call.
						lastX = globs.get(dgI).GetXFloat();
						lastY = globs.get(dgI).GetYFloat();
					}
				}
	    		// Drop older points so the stroke path stays short
	    		if(globs.size() > 8){
	    			// The oldest points are removed from the front while the index is below the
	    			// size, so of 9 points the five oldest go and the newest four, in order, start
	    			// the next path. The path has already been built from every point, so
	    			// trimming only affects the next call.
	    			for(dgI = 0; dgI < 8; dgI++){
	    				if(dgI < globs.size()){	
	    					globs.remove(0);
	    				}
	    			}
	    		}
	    		// Each path covers every point kept since the last trim, so consecutive calls
	    		// redraw overlapping segments; with SRC or CLEAR the overlap repaints the same
	    		// pixels to the same result.
	    		buffer.drawPath(dgPth, dgP);
        	}
        } else {
        	// With one or two points only the first is drawn. A thin eraser is widened to a
        	// 10-pixel dot of radius 5, and other sizes use crayonSize.
        	if(eraserOn){
        		dgSize = crayonSize;
        		if(crayonSize == CS_THIN) dgSize = 10;
        		dgP.setStyle(Paint.Style.FILL_AND_STROKE);
        	    dgP.setColor(clear.getColor());
        	    dgP.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        		
	            for(dgI = 0 ; dgI < 1; dgI++){
	            	buffer.drawCircle(globs.get(dgI).GetXFloat(),  globs.get(dgI).GetYFloat(), dgSize / 2, dgP);
	            }
        	}else{
        		dgP.setStyle(Paint.Style.FILL);
        	    dgP.setColor(crayonBox.selectedCrayon.GenRgbColor());
        		dgP.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        		
	            for(dgI = 0 ; dgI < 1; dgI++){
	            	buffer.drawCircle(globs.get(dgI).GetXFloat(),  globs.get(dgI).GetYFloat(), crayonSize / 2, dgP);
	            }
        	}
        }
        buffer.restore();
	}
	
	/**
	 * Scrolls the view when a touch falls in a trigger band and reports whether it did. At HEIGHT
	 * 960 an unscrolled view scrolls down for y from 810 to 860, and a scrolled one returns to the
	 * top for y up to 150. Touches inside the control strip never scroll.
	 */
	public boolean CheckScreenScroll(int touchX, int touchY){
		if((touchX > 0 && touchX < C_RIGHT) && (touchY > 0 && touchY < C_BOTTOM)) return false;
		if(yMod == 0){
			if(touchY >= (HEIGHT - MOD_Y_TRIGGER) && touchY <= (HEIGHT - MOD_Y_VALUE)){
				// The background and the buffer move together so strokes stay aligned with the
				// page, and yMod keeps the touch mapping in step.
				background.SetY(-MOD_Y_JUMP);
				bufferImg.SetY(-MOD_Y_JUMP);
				yMod = MOD_Y_JUMP;
				return true;
			}
		}else if(yMod != 0){
			if(touchY <= MOD_Y_TRIGGER){
				background.SetY(0);
				bufferImg.SetY(0);
				yMod = 0;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Records in the settings store that the coloring screen is off and was left by the user. Load
	 * runs first so the changes apply to the stored entries before Save writes them.
	 */
	public void ClearSettings(){
		JbcgSettingsManager data = new JbcgSettingsManager(owner);
		data.Load();
		data.Delete("coloringScreenOn");
		data.Add("coloringScreenOn", "false");
		data.Delete("userExit");
		data.Add("userExit", "true");
		data.Save();
	}
	
	/**
	 * Marks the screen closed on this panel, in the activity statics and on any
	 * ColoringBookActivity, persists that, frees the bitmaps, and brings ColoringBookActivity back
	 * unless loadedFromCba is set.
	 */
	public void CloseColoringScreenPanel(){
		drawPaused = false;
		userExit = true;
		ColoringScreenActivity.userExit = true;
		coloringScreenOn = false;
		ColoringScreenActivity.coloringScreenOn = false;
		if(ColoringBookActivity.cApp != null){
			ColoringBookActivity.cApp.userExit = true;
			ColoringBookActivity.cApp.coloringScreenOn = false;
		}
        // drawPaused must be true before ClearVars, so that onDraw and RefreshControls stop using
        // layers whose bitmaps are about to be recycled.
        drawPaused = true;
        ClearSettings();
        ClearVars();
        Intent myIntent = null;
	    if(!loadedFromCba){
	    	myIntent = new Intent(owner, ColoringBookActivity.class);
	    	// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
	    	// ColoringBookActivity in the task, so going back does not pile screens onto the back
	    	// stack.
	    	myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	owner.startActivity(myIntent);
        }
	}
	
	/**
	 * Hit-tests the controls at the positions RefreshControls last gave them, so RefreshControls
	 * must have run first; the constructor ensures this through UpdateBackground. The left region
	 * runs from x 0 to 10 scaled pixels past the home icon and down to 10 scaled pixels below
	 * crayonImg. The right region is a strip as wide as the home icon at the right edge of WIDTH.
	 */
	public boolean ProcessControlPanelClicks(int touchX, int touchY){
    	MmgDebug.wr("AAA" + touchX +", "+touchY);
    	if(touchX > 0 && touchX <= (homeImg.GetX() + homeImg.GetScaledWidth() + ScaleValue(10))
        	&& touchY > 0 && touchY <= (crayonImg.GetY() + crayonImg.GetScaledHeight()
        	        + (ScaleValue(10)))){
	        	// The tests use strict inequalities, so a touch exactly on an icon edge misses it.
	        	// A touch inside the left region that misses every icon, including the crayon
	        	// slot, returns false.
	        	if(touchY > homeImg.GetY() && 
	        	   touchY < (homeImg.GetY() + homeImg.GetScaledHeight()) && 
	        	   touchX > homeImg.GetX() &&
	        	   touchX < (homeImg.GetX() + homeImg.GetScaledWidth())){
	        		MmgDebug.wr("Home Image Clicked");
	        		// The close dialog is posted to the activity's handler rather than being built
	        		// inside this call.
	        		ColoringScreenActivity.cApp.handler.post(new Runnable(){
	        			@Override
	        			public void run() {
	        				ColoringScreenActivity.cApp.BuildAndShowCloseDialog();
	        			}
	        		});
	        		return true;
	        	}
	        	if(touchY > saveImg.GetY() && 
	        	   touchY < (saveImg.GetY() + saveImg.GetScaledHeight()) && 
	        	   touchX > saveImg.GetX() &&
	        	   touchX < (saveImg.GetX() + saveImg.GetScaledWidth())){
	        		MmgDebug.wr("Save Image Clicked");
	        		ShowSaveDialog();
	        		return true;
	        	}
	        	if(touchY > thinImg.GetY() && 
	        	   touchY < (thinImg.GetY() + thinImg.GetScaledHeight()) && 
	        	   touchX > thinImg.GetX() &&
	        	   touchX < (thinImg.GetX() + thinImg.GetScaledWidth())){
	        		MmgDebug.wr("Thin Image Clicked");
	        		crayonSize = CS_THIN;
	        		RefreshControls();
	        		return true;
	        	}
	        	if(touchY > medImg.GetY() && 
	        	   touchY < (medImg.GetY() + medImg.GetScaledHeight()) && 
	        	   touchX > medImg.GetX() &&
	        	   touchX < (medImg.GetX() + medImg.GetScaledWidth())){
	        		MmgDebug.wr("Med Image Clicked");
	        		crayonSize = CS_MED;
	        		RefreshControls();
	        		return true;
	        	}
	        	if(touchY > thickImg.GetY() && 
	        	   touchY < (thickImg.GetY() + thickImg.GetScaledHeight()) && 
	        	   touchX > thickImg.GetX() &&
	        	   touchX < (thickImg.GetX() + thickImg.GetScaledWidth())){
	        		MmgDebug.wr("Thick Image Clicked");
	        		crayonSize = CS_THICK;
	        		RefreshControls();
	        		return true;
	        	}
	        	if(touchY > eraserImg.GetY() && 
	        	   touchY < (eraserImg.GetY() + eraserImg.GetScaledHeight()) && 
	        	   touchX > eraserImg.GetX() &&
	        	   touchX < (eraserImg.GetX() + eraserImg.GetScaledWidth())){
	        		MmgDebug.wr("Eraser Image Clicked");
	            	// The toggle stores the crayon when the eraser goes on and restores it when
	            	// the eraser goes off, so selectedCrayon is null while erasing.
	            	if(eraserOn){
		            	eraserOn = false;
		            	crayonBox.selectedCrayon = lastSelectedCrayon;
		            }else{
		            	eraserOn = true;
		            	lastSelectedCrayon = crayonBox.selectedCrayon;
		            	crayonBox.selectedCrayon = null;
		            }
		            RefreshControls();
	        		return true;
	        	}
        }else if(touchX > WIDTH - homeImg.GetScaledWidth()){
        	MmgDebug.wr("BBB");
    		if(touchY > upImg.GetY() && 
    	       touchY < (upImg.GetY() + upImg.GetScaledHeight()) && 
    	       touchX > upImg.GetX() &&
    	       touchX < (upImg.GetX() + upImg.GetScaledWidth())){
    			MmgDebug.wr("Up Image Clicked");
    			// Up returns the view to the top and down shifts it by MOD_Y_JUMP, using the same
    			// three updates as CheckScreenScroll, and then the arrows' highlights are redrawn.
    			background.SetY(0);
    			bufferImg.SetY(0);
    			yMod = 0;
    			RefreshControls();
    			return true;
    		}
    		if(touchY > downImg.GetY() && 
    				touchY < (downImg.GetY() + downImg.GetScaledHeight()) && 
    				touchX > downImg.GetX() &&
    					touchX < (downImg.GetX() + downImg.GetScaledWidth())){
		    		MmgDebug.wr("Down Image Clicked");
		    		background.SetY(-MOD_Y_JUMP);
					bufferImg.SetY(-MOD_Y_JUMP);
					yMod = MOD_Y_JUMP;
		    		RefreshControls();
		    		return true;
			}
        }
        return false;
	}
	
	/**
	 * Recycles the layer bitmaps and drops the references to the layers, icons and background,
	 * then calls KillThread. Nothing may draw after this, which is why CloseColoringScreenPanel
	 * sets drawPaused first.
	 */
	public void ClearVars(){
		buffer = null;
		// The if guards only recycle; the assignment after the semicolon runs in every case. The
		// same holds on the fgBuffer line, where fgBufferContext is reset unconditionally.
		if(bufferBmp != null) bufferBmp.recycle();bufferBmp = null;
		bufferContext = null;
		bufferImg = null;
		bufferPen = null;
		pen = null;
		fgBuffer = null;
		if(fgBufferBmp != null) fgBufferBmp.recycle();fgBufferContext = null;
		fgBufferImg = null;
		fgPen = null;
		lfgBuffer = null;
		if(lfgBufferBmp != null) lfgBufferBmp.recycle();
		lfgBufferContext = null;
		lfgBufferImg = null;
		lfgPen = null;
		
		homeImg = null;
		homeImgSel = null;
		saveImg = null;
		saveImgSel = null;
		thinImg = null;
		thinImgSel = null;
		medImg = null;
		medImgSel = null;
		thickImg = null;
		thickImgSel = null;
		eraserImg = null;
		eraserImgSel = null;
		crayonImg = null;
		crayonImgSel = null;
		upImg = null;
		upImgSel = null;
		downImg = null;
		downImgSel = null;
		crayonPackName = null;
		
		background = null;
		
		KillThread();
	}
	
	/**
	 * Pauses drawing and asks for a save name. A library page is prefilled with its cleaned image
	 * name; otherwise the last name entered is reused, which is empty after a rejected name. Yes
	 * goes to CheckSaveFileName through cApp, and No resumes drawing.
	 */
	public void ShowSaveDialog(){
		drawPaused = true;
		AlertDialog alert = new AlertDialog.Builder(ColoringScreenActivity.cApp).create();
		alert.setTitle("Question?");
	    alert.setMessage("Do you want to save this picture so that you can share it or work on it later? Provide a name below.");
	    saveNameTxt = new EditText(ColoringScreenActivity.cApp);
	    saveNameTxt.setWidth(180);
	    saveNameTxt.setMaxLines(1);
	    saveNameTxt.setMaxWidth(180);
	    saveNameTxt.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
	    if(pg != null && pg.fromMyLibrary){
	    	saveNameTxt.setText(pg.CleanedImageName());
	    }else{
	    	if(saveFileName != null){
	    		saveNameTxt.setText(saveFileName);
	    	}
	    }
	    alert.setView(saveNameTxt);
	    alert.setButton("Yes", new DialogInterface.OnClickListener() {
	    	@Override
	    	public void onClick(DialogInterface dialog, int which) {
	    		ColoringScreenPanel.cApp.CheckSaveFileName();
	    	}
	    });
	    alert.setButton2("No", new DialogInterface.OnClickListener() {
	    	@Override
	    	public void onClick(DialogInterface dialog, int which) {
	    		drawPaused = false;
	    	}
	    });
	    alert.setIcon(R.drawable.icon_vsm);
	    alert.show();
	}
	
	/**
	 * A name counts as valid here when File.getCanonicalPath does not throw for it; the character
	 * and length checks in CheckSaveFileName do the rest.
	 */
	public static boolean isFilenameValid(String file) {
	    File f = new File(file);
	    try {
	        f.getCanonicalPath();
	        return true;
	    }catch (Exception e) {
	        return false;
	    }
	}
	
	/**
	 * Validates the typed name, requires external storage to be mounted writable, creates the save
	 * folder on first use, then starts the save. If JbcgSavesManager already has an entry with
	 * that name, the user is asked first. Any exception resumes drawing and input.
	 */
	public void CheckSaveFileName(){
		try{
            String state = Environment.getExternalStorageState();
		    saveFileName = saveNameTxt.getText().toString();
		    // '#' must be refused because SaveFile joins the entry fields with '#' and the
		    // overwrite branch splits on it. A 21-character name fails the length test, while an
		    // empty name passes every check.
		    if(!isFilenameValid(saveFileName) || 
				saveFileName.indexOf("/") != -1 || saveFileName.indexOf("\\") != -1 ||
				saveFileName.indexOf("|") != -1 || saveFileName.indexOf(">") != -1 ||
				saveFileName.indexOf("<") != -1 || saveFileName.indexOf("@") != -1 ||
				saveFileName.indexOf("#") != -1 || saveFileName.indexOf("%") != -1 ||
				saveFileName.indexOf(":") != -1 || saveFileName.indexOf("-") != -1 ||
				saveFileName.length() > 20){
		    	AlertDialog alert = new AlertDialog.Builder(ColoringScreenActivity.cApp).create();
				alert.setTitle("Error!");
			    alert.setMessage("You cannot use '#' '%' ':' '-' "+
			    		"'<' '@' '>' '/' '\\' '|' in your file name and " +
			    		"your file name can only be 20 characters long.  " +
			    		"Please choose a different name.");
			    alert.setButton("Ok", new DialogInterface.OnClickListener() {
			    	@Override
			    	public void onClick(DialogInterface dialog, int which) {
			    		// The name is cleared before the dialog reopens, so a page not from the
			    		// library shows an empty field.
			    		saveFileName = "";
			    		ShowSaveDialog();
			    	}
			    });
			    alert.setIcon(R.drawable.icon_vsm);
			    alert.show();
		    }else{
	            boolean mExternalStorageAvailable = false;
	            boolean mExternalStorageWriteable = false;
		    	
	            // Only MEDIA_MOUNTED lets the save go ahead; read-only or missing storage leads to
	            // the error dialog below.
	            if (Environment.MEDIA_MOUNTED.equals(state)) {
	                // We can read and write the media
	                mExternalStorageAvailable = mExternalStorageWriteable = true;
	            } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	                // We can only read the media
	                mExternalStorageAvailable = true;
	                mExternalStorageWriteable = false;
	            } else {
	                // We can neither read nor write
	                mExternalStorageAvailable = mExternalStorageWriteable = false;
	            }
	            if(mExternalStorageAvailable && mExternalStorageWriteable){
					saveRoot = Environment.getExternalStorageDirectory();
					saveDirName = "kcccb_saves";
					
					File f = new File(saveRoot.getAbsolutePath()+File.separator+saveDirName);
					// The .nomedia marker is created along with the folder and keeps media
					// scanners from indexing the saved pictures.
					if(!f.exists()){
						f.mkdirs();
						File noMedia = new File(saveRoot.getAbsolutePath()+File.separator+saveDirName+File.separator+".nomedia");
						noMedia.createNewFile();
					}
					long currentDate = System.currentTimeMillis();
					String rootName = currentDate + "";
					File save = new File(saveRoot.getAbsolutePath()+File.separator+saveDirName+File.separator+rootName+".png");
					
					JbcgSavesManager savMan = new JbcgSavesManager(owner);
					savMan.Load();
					
					// A non-null result means an entry with this name is already stored.
					final String find = savMan.Find(saveFileName);
					
					if(find != null){
						AlertDialog alert = new AlertDialog.Builder(ColoringScreenActivity.cApp).create();
						alert.setTitle("Question!");
					    alert.setMessage("An entry with this name already exists.  Do you want to overwrite it?");
					    alert.setButton("Yes", new DialogInterface.OnClickListener() {
					    	@Override
					    	public void onClick(DialogInterface dialog, int which) {
					            try{
			                    	// The entry holds eight '#'-separated fields in the order
			                    	// SaveFile writes them; only the first, the picture path, is
			                    	// used, to delete the old picture and its combined copy.
			                    	String[] items = find.split("#");
	                    			String fileName = items[0]
			                    			,saveName = items[1]
			                    			,date = items[2]
			                    			,buIdx = items[3]
			                    			,cIdx = items[4]
			                    			,bookName = items[5]
			                    			,origPageName = items[6]
			                    			,imageName = items[7];
	                    			File f = new File(fileName);
	                    			f.delete();
			                    	
	                    			// The combined copy sits beside the picture with "_combined"
	                    			// before the extension, so ".../123.png" becomes
	                    			// ".../123_combined.png".
	                    			String cf = fileName.substring(0, fileName.length() - 4);
	                    			cf += "_combined.png";
	                    			File combinedFile = new File(cf);
	                    			combinedFile.delete();
			                    	
			                    }catch(Exception ex){
			                    	// A failed delete or a malformed entry is only logged; the new
			                    	// save still goes ahead under a new file name.
			                    	ex.printStackTrace();
			                    }
					    		prog = new ProgressDialog(ColoringScreenActivity.cApp);
					    		prog.setMessage("Please wait while I save your picture.");
					    		prog.setTitle("Saving Your Picture");
					    		prog.show();
					        	
					    	    SavePictureRunner spr = new SavePictureRunner();
					    	    spr.start();
					    	    // SaveFile is the method that dismisses prog and clears pauseInput
					    	    // and drawPaused again.
					    	    pauseInput = true;
					    	}
					    });
					    alert.setButton2("No", new DialogInterface.OnClickListener() {
					    	@Override
					    	public void onClick(DialogInterface dialog, int which) {
					    		drawPaused = false;
					    	}
					    });
					    alert.setIcon(R.drawable.icon_vsm);
					    alert.show();
					}else{
			    		// Starts the save the same way as the overwrite branch, but builds the
			    		// progress dialog on the panel's context.
			    		prog = new ProgressDialog(context);
			    		prog.setMessage("Please wait while I save your picture.");
			    		prog.setTitle("Saving Your Picture");
			    		prog.show();
			        	
			    	    SavePictureRunner spr = new SavePictureRunner();
			    	    spr.start();
			    	    pauseInput = true;
					}
	            }else{
					AlertDialog alert = new AlertDialog.Builder(ColoringScreenActivity.cApp).create();
					alert.setTitle("Error!");
				    alert.setMessage("I could not read from your SD card.  Is your device in USB mode?");
				    alert.setButton("Ok", new DialogInterface.OnClickListener() {
				    	@Override
				    	public void onClick(DialogInterface dialog, int which) {
				    		// Both flags are cleared so drawing can continue after the storage
				    		// error.
				    		drawPaused = false;
				    		pauseInput = false;
				    	}
				    });
				    alert.setIcon(R.drawable.icon_vsm);
				    alert.show();
	            }
		    }
		}catch(Exception ex2){
			// Any exception raised above, such as an IOException from createNewFile, resumes
			// drawing and input instead of leaving the screen paused.
			ex2.printStackTrace();
			drawPaused = false;
			pauseInput = false;
	    }
	}
	
	/**
	 * Uses the folder and name that CheckSaveFileName stored in the fields, so it must follow a
	 * check that passed.
	 */
	public void RunSaveFile(){
		SaveFile(saveRoot, saveDirName, saveFileName);
	}

	/**
	 * Writes the drawing layer alone to current_drawing.png, replacing any earlier copy, at the
	 * same path LoadCurrentDrawing reads. Errors are logged and ignored.
	 */
	public void SaveCurrentDrawing(){
		try{
			File root = Environment.getExternalStorageDirectory();
			String rootName = "current_drawing";
			File save = new File(root.getAbsolutePath()+File.separator+saveDirName+File.separator+rootName+".png");
			File saveDir = new File(root.getAbsolutePath()+File.separator+saveDirName+File.separator);
			saveDir.mkdir();
			if(save.exists()){save.delete();}
			try(FileOutputStream fos = new FileOutputStream(save)){
				bufferBmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Paints current_drawing.png onto the drawing layer at its origin. A missing or unreadable
	 * file ends in the catch and leaves the layer as it was.
	 */
	public void LoadCurrentDrawing(){
		try{
			File root = Environment.getExternalStorageDirectory();
			String rootName = "current_drawing";
			File save = new File(root.getAbsolutePath()+File.separator+saveDirName+File.separator+rootName+".png");
			Bitmap bmp = BitmapFactory.decodeFile(save.getAbsolutePath(), opt);
			buffer.drawBitmap(bmp, 0, 0, paintWhite);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the drawing as a time-named PNG, writes a combined PNG of background plus drawing
	 * beside it, and records a saves entry under the typed name. It then dismisses prog and
	 * resumes drawing and input whatever happened. The parameters shadow the fields, so root here
	 * is the storage folder and not the screen.
	 */
	public void SaveFile(File root, String saveDirName, String saveFileName){
    	try{
    			long currentDate = System.currentTimeMillis();
    			// The file name is the current time in milliseconds, so two saves under the same
    			// entry name get different files.
    			String rootName = currentDate + "";
		        File save = new File(root.getAbsolutePath()+File.separator+saveDirName+File.separator+rootName+".png");
		        // Record the image, root name and entry name
		        String fileName = save.getAbsolutePath();
		        String saveName = saveFileName;
		        String saveDate = DateUtils.now();

	    		// A failed write goes to the outer catch, so no entry is recorded for a picture
	    		// that was not written.
	    		try(FileOutputStream fos = new FileOutputStream(save)){
				    // PNG is lossless, so the quality value 100 does not change the output.
				    bufferBmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			    	fos.flush();
	    		}
	    		
		        File combinedSave = new File(root.getAbsolutePath()+File.separator+saveDirName+File.separator+rootName+"_combined.png");
	    		try(FileOutputStream fos = new FileOutputStream(combinedSave)){
			    	// The combined image is WIDTH x HEIGHT, the layers' own size, so at scale 1.25
			    	// both 1280x960 layers are kept whole.
			    	Bitmap bmp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
			    	Canvas c = new Canvas(bmp);
			        // The background goes first and the drawing on top, both at the origin of the
			        // new bitmap.
			        c.drawBitmap(this.background.GetTexture2D(), 0, 0, paintWhite);
			        c.drawBitmap(bufferBmp, 0, 0, paintWhite);
			        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			    	fos.flush();
		    		}catch(Exception e){
		    			// A failed combined image is only logged; the plain picture and the entry
		    			// are still recorded.
		    			e.printStackTrace();
		    		}
		
	    			JbcgSavesManager savMan = new JbcgSavesManager(owner);
					savMan.Load();
					
		        	String delim = "#";
		        	String val = "";
		        	// When the page carries its source book and page ids, those are stored;
		        	// otherwise the activity's selected indexes are. The field order is path,
		        	// name, date, book, page, book name, page name, image name, and the overwrite
		        	// branch in CheckSaveFileName splits entries in that order.
		        	if(pg.origBookId != -1 && pg.origPageId != -1){
		            	val = fileName + delim +
		        			  saveName + delim +
		        			  saveDate + delim +
		        			  pg.origBookId + delim +
		        			  pg.origPageId + delim +
		        			  bk.bookName + delim +
		        			  pg.pageName + delim +
		        			  pg.imageName;
		        	}else{
		            	val = fileName + delim +
		        			  saveName + delim +
		        			  saveDate + delim +
		        			  ColoringScreenActivity.selectedBookIdx + delim +
		        			  ColoringScreenActivity.selectedPageIdx + delim +
		        			  bk.bookName + delim +
		        			  pg.pageName + delim +
		        			  pg.imageName;
		        	}
		        	// Deleting before adding replaces any earlier entry with this name instead of
		        	// adding a second one.
		        	savMan.Delete(saveName);
		        	savMan.Add(saveName, val);
		        	savMan.Save();
    		}catch(Exception ex1){
	    		ex1.printStackTrace();
	    	}
    	
	    		// These lines run after success or failure, so prog must have been created before
	    		// the save started, as both CheckSaveFileName branches do.
	    		prog.dismiss();
	    		drawPaused = false;
	    		pauseInput = false;
    	
	}
	
	/**
	 * Loads a page image as the background, resets the crayon box and the scroll, chooses the fill
	 * colour, optionally draws a starting image into the drawing layer, and redraws the controls.
	 * The pg parameter shadows the field. show stays false until the end, so onDraw skips root
	 * while the background is replaced.
	 */
	public void UpdateBackground(int url, int thumb, String bgColor, ColoringBookPage pg){
	    show = false;
	    // A new CrayonBox is made on each call, so any crayon selection is lost.
	    crayonBox = new CrayonBox(owner);
	    backgroundPath = url;
	    
	    Bitmap tmpBmp = BitmapFactory.decodeResource(res, this.backgroundPath, opt);
	    // The background gets only the global scale, not C_SCALE, and is then sized to WIDTH x
	    // HEIGHT at LEFT, TOP.
	    tmpBmp = ApplyScale(tmpBmp, globalScale.GetXFloat());
	    this.background = new MmgBmp(tmpBmp,MmgVector2.GetOriginVec(),MmgVector2.GetOriginVec(),
    		MmgVector2.GetUnitVec(),0.0f);
	    background.SetWidth(WIDTH);
	    background.SetHeight(HEIGHT);
	    background.SetX(LEFT);
	    background.SetY(TOP);
	    root.SetBackground(background);

	    if(bgColor != null){
	        bgColor = bgColor.trim();
	    }
	    // A null or blank colour falls back to white. A string that Color.parseColor cannot read
	    // throws IllegalArgumentException, which nothing here catches.
	    if(bgColor == null || bgColor.equals("")){
	        clearColor = "#ffffff";
	    }else{
	        clearColor = bgColor;
	    }
	    this.bgPaint = new Paint();
	    this.bgPaint.setColor(Color.parseColor(clearColor));
	    // bufferImg and buffer must already exist, since this reset and the drawing below use
	    // them.
	    if(yMod > 0){
	        background.SetY(0);
	        bufferImg.SetY(0);
	        yMod = 0;
	    }
	    // A thumb of -3 means the saved drawing is loaded from a file path
	    if(thumb != 0){
		    if(thumb != -3){
		        // A resource thumb is decoded with opt and a file thumb without it; both are drawn
		        // unscaled at the buffer origin.
		        tmpBmp = BitmapFactory.decodeResource(res, thumb, opt);
		        buffer.drawBitmap(tmpBmp, 0, 0, simplePaint);
		    }else if(thumb == -3){
			    tmpBmp = BitmapFactory.decodeFile(pg.thumbPngPath);
				buffer.drawBitmap(tmpBmp, 0, 0, simplePaint);
		    }
	    }
	    RefreshControls();
	    show = true;
	}
    
    /**
     * Redraws the crayon box and both control groups into lfgBuffer, then copies it onto the
     * foreground, placing every icon where ProcessControlPanelClicks will test it. While
     * drawPaused is set it does nothing, and icon positions stay as they were.
     */
    public void RefreshControls(){
    	if(!drawPaused){
            drawPen = lfgPen;
                //**************** DRAWS CRAYONBOX ***************
            lfgBuffer.drawRect(0, 0, WIDTH, WIN_HEIGHT, clear);
            	//Find the middle of the screen
    	        int px = ((crayonBox.crayonCount * (ScaleValue(crayonBox.crayonWidth) + ScaleValue(crayonBox.crayonPadding))) - ScaleValue(crayonBox.crayonPadding));
    	        // px first holds the full box width, crayonCount times (crayon width plus padding)
    	        // less one padding, all scaled. With 12 crayons 40 wide and padding 10 at scale
    	        // 1.25 that is 12 * (50 + 12) - 12 = 732, and centring gives (1280 - 732) / 2 =
    	        // 274.
    	        px = (WIN_WIDTH - px) / 2;
    	        // The box's top is a quarter of crayonHeight above the window bottom, then lowered
    	        // by ScaleValue(7), which is 8 pixels at scale 1.25.
    	        crayonBox.DrawCrayonBox(px, 
    	        					    (WIN_HEIGHT - (crayonBox.crayonHeight / 4)) + (ScaleValue(7)),
    							   drawPen, globalScale.GetXFloat());
    
                //**************** DRAWS CONTROL PANEL *************
                    mmgHelper.LeftHorAndTop(homeImg);
    				
                    // Each icon is placed C_PADDING below the bottom of the one above, giving the
                    // order home, save, thin, medium, thick, eraser, crayon slot. Plain and Sel
                    // images share each spot, so hit tests against the plain image match whichever
                    // one is drawn.
                    homeImg.SetX(C_PADDING);
                    homeImg.SetY(homeImg.GetY() + C_PADDING);
                    homeImg.MmgDraw(drawPen);
    				
                    saveImg.SetY(homeImg.GetY() + (homeImg.GetHeight() + C_PADDING));
                    saveImg.SetX(C_PADDING);
                    saveImg.MmgDraw(drawPen);
                    
                    thinImg.SetY(saveImg.GetY() + (saveImg.GetHeight() + C_PADDING));
                    thinImg.SetX(C_PADDING);
                    thinImgSel.SetY(saveImg.GetY() + (saveImg.GetHeight() + C_PADDING));
                    thinImgSel.SetX(C_PADDING);
                    if(crayonSize == CS_THIN){
                    	thinImgSel.MmgDraw(drawPen);
                    }else{
                    	thinImg.MmgDraw(drawPen);
                    }
                    
                    medImg.SetY(thinImg.GetY() + (thinImg.GetHeight() + C_PADDING));
                    medImg.SetX(C_PADDING);
                    medImgSel.SetY(thinImg.GetY() + (thinImg.GetHeight() + C_PADDING));
                    medImgSel.SetX(C_PADDING);
                    if(crayonSize == CS_MED){
                    	medImgSel.MmgDraw(drawPen);
                    }else{
                    	medImg.MmgDraw(drawPen);
                    }
                    
                    thickImg.SetY(medImg.GetY() + (medImg.GetHeight() + C_PADDING));
                    thickImg.SetX(C_PADDING);
                    thickImgSel.SetY(medImg.GetY() + (medImg.GetHeight() + C_PADDING));
                    thickImgSel.SetX(C_PADDING);
                    if(crayonSize == CS_THICK){
                    	thickImgSel.MmgDraw(drawPen);
                    }else{
                    	thickImg.MmgDraw(drawPen);
                    }
                    
    		    
                    eraserImg.SetY(thickImg.GetY() + (thickImg.GetHeight() + C_PADDING));
                    eraserImg.SetX(C_PADDING);
                    eraserImgSel.SetY(thickImg.GetY() + (thickImg.GetHeight() + C_PADDING));
                    eraserImgSel.SetX(C_PADDING);
                    if(eraserOn){
                    	eraserImgSel.MmgDraw(drawPen);
                    }else{
                    	eraserImg.MmgDraw(drawPen);
                    }
                    
                    
                    // crayonImg is only positioned here; its slot anchors the pack name and the
                    // bottom of the left hit region.
                    crayonImg.SetY(eraserImg.GetY() + (eraserImg.GetHeight() + C_PADDING));
                    crayonImg.SetX(C_PADDING);
                    crayonImgSel.SetY(eraserImg.GetY() + (eraserImg.GetHeight() + C_PADDING));
                    crayonImgSel.SetX(C_PADDING);
                    
    	            // The pack name is decoded again on every refresh from the current pack's
    	            // resource, scaled by globalScale only, and placed right of the crayon slot,
    	            // half a padding above its middle.
    	            rcTmpBmp = BitmapFactory.decodeResource(res, crayonBox.crayonPack.txtPath, opt);
    	            rcTmpBmp = ApplyScale(rcTmpBmp, globalScale.GetXFloat());
    			        
    	            crayonPackName = new MmgBmp(rcTmpBmp, MmgVector2.GetOriginVec(), 
    	            					MmgVector2.GetOriginVec(), MmgVector2.GetUnitVec(), 0);
    	            crayonPackName.SetX(crayonImg.GetX() + crayonImg.GetWidth() + C_PADDING);
    	            crayonPackName.SetY((crayonImg.GetY() + (crayonImg.GetHeight() / 2)) - (C_PADDING / 2));
                    crayonPackName.SetIsVisible(crayonNameOn);
    		        // The name stops being drawn once HideCrayonNameText clears crayonNameOn.
    		        if(crayonNameOn){
    		        	crayonPackName.MmgDraw(drawPen);
                    }
    			//**************** DRAWS CONTROL PANEL ****************************************
    		    	
    		    //******************** DRAWS MOVE UP/DOWN CONTROLS ****************************
            upImg.SetY(downImg.GetHeight() * 2 + C_PADDING);
            upImg.SetX(WIDTH - upImg.GetWidth() - C_PADDING);
            // Both arrows are placed from downImg's height. With 40-pixel arrows and padding 18,
            // the up arrow sits at y 98, and on an 800-pixel-high window the down arrow sits at
            // 800 - 120 - 18 = 662.
            upImgSel.SetY(downImg.GetHeight() * 2 + C_PADDING);
            upImgSel.SetX(WIDTH - upImgSel.GetWidth() - C_PADDING);
            // When scrolled down, the up arrow shows its Sel image and the down arrow its plain
            // one; at the top it is the other way round.
            if(yMod > 0){
            	upImgSel.MmgDraw(drawPen);
            }else{
            	upImg.MmgDraw(drawPen);
            }
            
            
            downImg.SetY((int) (WIN_HEIGHT - (downImg.GetScaledHeight() * 3) - C_PADDING));
            downImg.SetX(WIDTH - downImg.GetWidth() - C_PADDING);
            downImgSel.SetY((int) (WIN_HEIGHT - (downImg.GetScaledHeight() * 3) - C_PADDING));
            downImgSel.SetX(WIDTH - downImgSel.GetWidth() - C_PADDING);
            if(yMod > 0){
            	downImg.MmgDraw(drawPen);
            }else{
            	downImgSel.MmgDraw(drawPen);
            }
            
            	// The whole foreground is cleared before the control layer is copied on.
            	fgBuffer.drawRect(0, 0, 
            					  WIDTH, WIN_HEIGHT, clear);
            	fgPen.DrawBmp(lfgBufferImg);
            	
        	ctr = new CrayonTextRunner();
			ctr.start();
    	}
    }
    
    /**
     * Only the first call redraws; later calls find crayonNameOn already false.
     */
    public void HideCrayonNameText(){
        if(crayonNameOn){
            crayonNameOn = false;
            RefreshControls();
        }
    }

    @Override
    public void onUpdate(long gameTime) {
    }
    
    /**
     * Fills the whole window with the page colour, then has root draw its layers through pen,
     * which is pointed at this frame's canvas each time. Nothing is drawn while drawPaused is set,
     * and root is skipped until loading has finished and show is true.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!drawPaused) {
        	if(bgPaint != null){
        		canvas.drawRect(0, 0, WIN_WIDTH, WIN_HEIGHT, bgPaint);
        	}
            if(loaded && renderInit){
	            if(show){
	                pen.SetSpriteBatch(canvas);
	                
	                root.MmgDraw(pen);
	            }
            }
        }
    }
}
