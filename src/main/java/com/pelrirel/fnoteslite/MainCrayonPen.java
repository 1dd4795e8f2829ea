/*
 * Builds the "Pens" crayon pack: the constructor takes store flags, display metrics, a context and
 * a purchases manager from the owning activity, settles the pack's locked state, then decodes 23
 * pen bitmaps into the crayons array. Each Crayon gets its drawable id, decoded image, hex and
 * decimal colour strings, its array index, row 1 and a back reference to this pack. The purchases
 * manager is loaded before any lookup. The bitmap options are built before the first decode
 * because every decode that follows reuses them.
 */
package com.pelrirel.fnoteslite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import net.middlemind.MmgGameApi.MmgBase.MmgBmp;
import net.middlemind.MmgGameApi.MmgBase.MmgDebug;

/**
 * A fixed pack of 23 pen colours that is filled completely when constructed; nothing is added or
 * removed later in this class.
 */
public class MainCrayonPen extends CrayonPack {
	/**
	 * Shared decode options for every pen bitmap; set once in the constructor before the first
	 * decodeResource call.
	 */
	public BitmapFactory.Options opt = null;
	public DisplayMetrics dm = null;
	
	/**
	 * Own must be a ColoringBookActivity or a ColoringScreenActivity; for any other activity
	 * purchMan, dm and context stay null and the constructor throws a NullPointerException at the
	 * first use of purchMan.
	 */
	public MainCrayonPen(Activity Own) {
		this.packName = "Pens";
		this.locked = false;
		this.id = "crayon_pack_pens_2012";
		this.txtPath = R.drawable.dark_txt;
		
		boolean showAds = false;
		boolean freeVersion = false;
		boolean amazon = false;
		boolean rim = false;
		boolean google = false;
		DisplayMetrics dm = null;
		Context context = null;
		JbcgPurchasesManager purchMan = null;
		
		// A ColoringBookActivity supplies its settings as instance fields, so they are read
		// through the cast reference.
		if(Own instanceof ColoringBookActivity) {
			ColoringBookActivity temp = (ColoringBookActivity) Own;
			
			showAds = temp.showAds;
			freeVersion = temp.freeVersion;
			amazon = temp.amazon;
			rim = temp.rim;
			google = temp.google;
			dm = temp.dm;
			context = temp.context;
			purchMan = temp.purchMan;
		} else if(Own instanceof ColoringScreenActivity) {
			// ColoringScreenActivity keeps the flags and purchases manager as static fields, so
			// only dm and context come from the instance.
			ColoringScreenActivity temp = (ColoringScreenActivity) Own;
			
			showAds = ColoringScreenActivity.showAds;
			freeVersion = ColoringScreenActivity.freeVersion;
			amazon = ColoringScreenActivity.amazon;
			rim = ColoringScreenActivity.rim;
			google = ColoringScreenActivity.google;
			dm = temp.dm;
			context = temp.context;
			purchMan = ColoringScreenActivity.purchMan;
		} 
	
		// Load runs before any Find so that lookups see the stored purchase records.
		purchMan.Load();
			
		// With inDensity equal to inTargetDensity the scale ratio is 1, so BitmapFactory decodes
		// each pen at its stored pixel size rather than rescaling it for the screen.
		this.opt = new BitmapFactory.Options();
		this.opt.inDensity = dm.densityDpi;
		this.opt.inTargetDensity = dm.densityDpi;
		
		// When rim is set the purchases store is not consulted: a locked pack stays locked in the
		// free version and is unlocked otherwise; an unlocked pack is left as it is.
		if(rim) {
			if(this.locked) {
				if(freeVersion) {
					this.locked = true;
				} else {
					this.locked = false;
				}
			}
		} else {
			if(this.locked) {
				// The lookup runs only while the pack is locked, keyed by this pack's id.
				String search = purchMan.Find(this.id);
			
				// Only the exact string "true" unlocks the pack; null, empty or any other value
				// leaves locked unchanged and logs that no purchase was found.
				if(search != null && !search.equals("") && search.equals("true")) {
					MmgDebug.wr("this item has already been purchased: " + this.id);
					this.locked = false;
				} else {
					MmgDebug.wr("this item has NOT already been purchased: " + this.id);
				}
			}
		}

		
		// Array length and the index values below must agree: slots 0 to 22 are each filled once,
		// and index always equals the slot number.
		this.crayons = new Crayon[23];
			
		// Each crayon is built in the same order: drawable id first, because the decode call reads
		// imagePath back from the crayon.
		this.crayons[0] = new Crayon();
		this.crayons[0].imagePath = R.drawable.pen_000000_000_000_000;
		// The Bitmap is decoded through the context's resources with the shared options and then
		// wrapped in an MmgBmp for drawing.
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[0].imagePath, this.opt);
		this.crayons[0].image = new MmgBmp(bmp);
		// htmlColor is the six-digit hex code without a leading '#', and rgbColor gives the same
		// channels as zero-padded decimals.
		this.crayons[0].htmlColor = "000000";
		this.crayons[0].rgbColor = "000, 000, 000";
		// index records the crayon's own slot in the crayons array.
		this.crayons[0].index = 0;
		// crayonPack points back at this pack so a Crayon can reach the pack that holds it.
		this.crayons[0].crayonPack = this;
		// Every pen in this pack is placed in row 1.
		this.crayons[0].row = 1;
		
		this.crayons[1] = new Crayon();
		this.crayons[1].imagePath = R.drawable.pen_1f7e00_031_126_000;
		bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[1].imagePath, this.opt);
		this.crayons[1].image = new MmgBmp(bmp);
		// Worked example: hex 1f, 7e, 00 are decimal 31, 126, 0, written as "031, 126, 000".
		this.crayons[1].htmlColor = "1f7e00";
		this.crayons[1].rgbColor = "031, 126, 000";
		this.crayons[1].index = 1;
		this.crayons[1].crayonPack = this;
		this.crayons[1].row = 1;
		
		// The same seven-step pattern repeats for each remaining slot; adding a pen means
		// enlarging the array above and giving the new crayon the next index.
		this.crayons[2] = new Crayon();
		this.crayons[2].imagePath = R.drawable.pen_2a2a2a_042_042_042;
		// bmp is reused for each decode; each MmgBmp wraps the bitmap decoded just before it.
		bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[2].imagePath, this.opt);
		this.crayons[2].image = new MmgBmp(bmp);
		this.crayons[2].htmlColor = "2a2a2a";
		this.crayons[2].rgbColor = "042, 042, 042";
		this.crayons[2].index = 2;
		this.crayons[2].crayonPack = this;
		this.crayons[2].row = 1;
		
		this.crayons[3] = new Crayon();
		this.crayons[3].imagePath = R.drawable.pen_4a83ca_074_131_202;
		bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[3].imagePath, this.opt);
		this.crayons[3].image = new MmgBmp(bmp);
		this.crayons[3].htmlColor = "4a83ca";
		this.crayons[3].rgbColor = "074, 131, 202";
		this.crayons[3].index = 3;
		this.crayons[3].crayonPack = this;
		this.crayons[3].row = 1;
		
		this.crayons[4] = new Crayon();
		this.crayons[4].imagePath = R.drawable.pen_4e261b_078_038_027;
		bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[4].imagePath, this.opt);
		this.crayons[4].image = new MmgBmp(bmp);
		this.crayons[4].htmlColor = "4e261b";
		this.crayons[4].rgbColor = "078, 038, 027";
		this.crayons[4].index = 4;
		this.crayons[4].crayonPack = this;
		this.crayons[4].row = 1;
		
		this.crayons[5] = new Crayon();
		this.crayons[5].imagePath = R.drawable.pen_6e6e6e_110_110_110;
		bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[5].imagePath, this.opt);
		this.crayons[5].image = new MmgBmp(bmp);
		this.crayons[5].htmlColor = "6e6e6e";
		this.crayons[5].rgbColor = "110, 110, 110";
		this.crayons[5].index = 5;
		this.crayons[5].crayonPack = this;
		this.crayons[5].row = 1;
		
		this.crayons[6] = new Crayon();
		this.crayons[6].imagePath = R.drawable.pen_7a6a00_122_106_000;
		bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[6].imagePath, this.opt);
		this.crayons[6].image = new MmgBmp(bmp);
		this.crayons[6].htmlColor = "7a6a00";
		this.crayons[6].rgbColor = "122, 106, 000";
		this.crayons[6].index = 6;
		this.crayons[6].crayonPack = this;
		this.crayons[6].row = 1;
		
		this.crayons[7] = new Crayon();
		this.crayons[7].imagePath = R.drawable.pen_7b5d44_123_093_068;
		bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[7].imagePath, this.opt);
		this.crayons[7].image = new MmgBmp(bmp);
		this.crayons[7].htmlColor = "7b5d44";
		this.crayons[7].rgbColor = "123, 093, 068";
		this.crayons[7].index = 7;
		this.crayons[7].crayonPack = this;
		this.crayons[7].row = 1;
		
		this.crayons[8] = new Crayon();
		this.crayons[8].imagePath = R.drawable.pen_0030aa_000_028_170;
		bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[8].imagePath, this.opt);
		this.crayons[8].image = new MmgBmp(bmp);
		this.crayons[8].htmlColor = "0030aa";
		this.crayons[8].rgbColor = "000, 028, 170";
		this.crayons[8].index = 8;
		this.crayons[8].crayonPack = this;
		this.crayons[8].row = 1;
		
		this.crayons[9] = new Crayon();
		this.crayons[9].imagePath = R.drawable.pen_47afae_071_175_174;
		bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[9].imagePath, this.opt);
		this.crayons[9].image = new MmgBmp(bmp);
		this.crayons[9].htmlColor = "47afae";
		this.crayons[9].rgbColor = "071, 175, 174";
		this.crayons[9].index = 9;
		this.crayons[9].crayonPack = this;
		this.crayons[9].row = 1;
		
		this.crayons[10] = new Crayon();
		this.crayons[10].imagePath = R.drawable.pen_55b360_085_179_096;
		bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[10].imagePath, this.opt);
		this.crayons[10].image = new MmgBmp(bmp);
		this.crayons[10].htmlColor = "55b360";
		this.crayons[10].rgbColor = "085, 179, 096";
		this.crayons[10].index = 10;
		this.crayons[10].crayonPack = this;
		this.crayons[10].row = 1;
		
		this.crayons[11] = new Crayon();
		this.crayons[11].imagePath = R.drawable.pen_81c2ff_129_194_255;
		bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[11].imagePath, this.opt);
		this.crayons[11].image = new MmgBmp(bmp);
		this.crayons[11].htmlColor = "81c2ff";
		// Worked example: 81 is 129, c2 is 194 and ff is 255, giving "129, 194, 255".
		this.crayons[11].rgbColor = "129, 194, 255";
		this.crayons[11].index = 11;
		this.crayons[11].crayonPack = this;
		this.crayons[11].row = 1;
		
		this.crayons[12] = new Crayon();
		this.crayons[12].imagePath = R.drawable.pen_754e68_117_078_104;
		bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[12].imagePath, this.opt);
		this.crayons[12].image = new MmgBmp(bmp);
		this.crayons[12].htmlColor = "754e68";
		// Worked example: 75 is 117, 4e is 78 and 68 is 104, giving "117, 078, 104".
		this.crayons[12].rgbColor = "117, 078, 104";
		this.crayons[12].index = 12;
		this.crayons[12].crayonPack = this;
		this.crayons[12].row = 1;
		
		this.crayons[13] = new Crayon();
		this.crayons[13].imagePath = R.drawable.pen_759c00_117_156_000;
		bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[13].imagePath, this.opt);
		this.crayons[13].image = new MmgBmp(bmp);
		this.crayons[13].htmlColor = "759c00";
		this.crayons[13].rgbColor = "117, 156, 000";
		this.crayons[13].index = 13;
		this.crayons[13].crayonPack = this;
		this.crayons[13].row = 1;
		
		this.crayons[14] = new Crayon();
		this.crayons[14].imagePath = R.drawable.pen_991d95_153_029_149;
		bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[14].imagePath, this.opt);
		this.crayons[14].image = new MmgBmp(bmp);
		this.crayons[14].htmlColor = "991d95";
		this.crayons[14].rgbColor = "153, 029, 149";
		this.crayons[14].index = 14;
		this.crayons[14].crayonPack = this;
		this.crayons[14].row = 1;
		
		this.crayons[15] = new Crayon();
		this.crayons[15].imagePath = R.drawable.pen_005952_000_089_082;
		bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[15].imagePath, this.opt);
		this.crayons[15].image = new MmgBmp(bmp);
		this.crayons[15].htmlColor = "005952";
		this.crayons[15].rgbColor = "000, 089, 082";
		this.crayons[15].index = 15;
		this.crayons[15].crayonPack = this;
		this.crayons[15].row = 1;
		
		this.crayons[16] = new Crayon();
		this.crayons[16].imagePath = R.drawable.pen_6337ac_099_055_172;
		bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[16].imagePath, this.opt);
		this.crayons[16].image = new MmgBmp(bmp);
		this.crayons[16].htmlColor = "6337ac";
		this.crayons[16].rgbColor = "099, 055, 172";
		this.crayons[16].index = 16;
		this.crayons[16].crayonPack = this;
		this.crayons[16].row = 1;
		
		this.crayons[17] = new Crayon();
		this.crayons[17].imagePath = R.drawable.pen_a084e0_160_132_224;
		bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[17].imagePath, this.opt);
		this.crayons[17].image = new MmgBmp(bmp);
		this.crayons[17].htmlColor = "a084e0";
		this.crayons[17].rgbColor = "160, 132, 224";
		this.crayons[17].index = 17;
		this.crayons[17].crayonPack = this;
		this.crayons[17].row = 1;
		
		this.crayons[18] = new Crayon();
		this.crayons[18].imagePath = R.drawable.pen_b93255_185_050_085;
		bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[18].imagePath, this.opt);
		this.crayons[18].image = new MmgBmp(bmp);
		this.crayons[18].htmlColor = "b93255";
		this.crayons[18].rgbColor = "185, 050, 085";
		this.crayons[18].index = 18;
		this.crayons[18].crayonPack = this;
		this.crayons[18].row = 1;

		this.crayons[19] = new Crayon();
		this.crayons[19].imagePath = R.drawable.pen_ccb600_204_182_000;
		bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[19].imagePath, this.opt);
		this.crayons[19].image = new MmgBmp(bmp);
		this.crayons[19].htmlColor = "ccb600";
		this.crayons[19].rgbColor = "204, 182, 000";
		this.crayons[19].index = 19;
		this.crayons[19].crayonPack = this;
		this.crayons[19].row = 1;
		
		this.crayons[20] = new Crayon();
		this.crayons[20].imagePath = R.drawable.pen_d14a26_209_074_038;
		bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[20].imagePath, this.opt);
		this.crayons[20].image = new MmgBmp(bmp);
		this.crayons[20].htmlColor = "d14a26";
		this.crayons[20].rgbColor = "209, 074, 038";
		this.crayons[20].index = 20;
		this.crayons[20].crayonPack = this;
		this.crayons[20].row = 1;
		
		this.crayons[21] = new Crayon();
		this.crayons[21].imagePath = R.drawable.pen_d50000_213_000_000;
		bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[21].imagePath, this.opt);
		this.crayons[21].image = new MmgBmp(bmp);
		this.crayons[21].htmlColor = "d50000";
		this.crayons[21].rgbColor = "213, 000, 000";
		this.crayons[21].index = 21;
		this.crayons[21].crayonPack = this;
		this.crayons[21].row = 1;
		
		// Slot 22 is the last one that fits in the 23-element array.
		this.crayons[22] = new Crayon();
		this.crayons[22].imagePath = R.drawable.pen_db8c4c_219_140_076;
		bmp = BitmapFactory.decodeResource(context.getResources(), this.crayons[22].imagePath, this.opt);
		this.crayons[22].image = new MmgBmp(bmp);
		this.crayons[22].htmlColor = "db8c4c";
		this.crayons[22].rgbColor = "219, 140, 076";
		this.crayons[22].index = 22;
		this.crayons[22].crayonPack = this;
		this.crayons[22].row = 1;
	}
}
