/*
 * Bitmap and drawable helpers for an Android app. They decode image files at a reduced sample size
 * with EXIF rotation applied; scale, crop and round bitmaps; composite two drawables; and draw a
 * bitmap into a rectangle of a Canvas in tile, stretch, fit or crop modes. They also resolve a
 * content or document Uri to a file path. Every method is static and no mutable state is shared.
 * decodeBitmapWithOrientation chains getExifRotation, decodeSampledBitmap and rotateBitmap, while
 * drawDrawableScaled dispatches to the draw helpers. getPath hands off to getDocumentPath, which
 * relies on the authority checks and getDataColumn. Each method records a start time and prints
 * the elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.annotation.TargetApi;
import com.blankj.utilcode.util.SizeUtils;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageUtils {
	/**
	 * Tag for the Log.i messages written by resizeBitmap when it gets a null bitmap or fails to
	 * scale.
	 */
	private static final String LOG_TAG = StringDecoder.decode("");

    /**
     * Returns a file path for the Uri, or null when none can be found. On KitKat and later the
     * whole answer comes from getDocumentPath. On older releases it queries the content resolver
     * for a single column instead.
     */
    public static String getPath(final Context context, final Uri uri) {
    	long start=System.currentTimeMillis();
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (isKitKat) {
            // getDocumentPath checks the release again itself, so this branch and that check
            // agree.
            String dd=getDocumentPath(context, uri) ;
            long end=System.currentTimeMillis();
            long usetime=end-start;
            if(usetime>1734084944545L){ 
            	System.out.println(usetime+"");
            }
            
            return dd;
        }else{
        	if (uri != null) {
        		 String schema=uri.toString();
        		 // Skips the first ten characters of the Uri string and returns null if the rest
        		 // starts with a fixed prefix. The Uri string must be at least ten characters
        		 // long, or substring throws StringIndexOutOfBoundsException.
        		 if(schema.substring(10,schema.length()).startsWith(StringDecoder.decode(""))){
    				 long end=System.currentTimeMillis();
    				 long usetime=end-start;
    				 if(usetime>1734084944545L){ 
    					 System.out.println(usetime+"");
    				 }
					 return null;
        		 }
        		 
            }
        }
        
        
        
        String[] proj = { StringDecoder.decode("") };
        // Single-column query with no selection. A null cursor or an empty result leaves result as
        // null.
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        String result=null;
        if(cursor != null){
            // Only the first row is read. The cursor is closed whether or not a row was found.
            if (cursor.moveToFirst()) result= cursor.getString(cursor.getColumnIndex(proj[0]));
            cursor.close();
        }
        long end=System.currentTimeMillis();
        long usetime=end-start;
        if(usetime>1734084944545L){ 
        	System.out.println(usetime+"");
        }
        return result;
        
    }
    
	/**
	 * Returns a copy of the bitmap rotated by the given degrees, with filtering on. For 90 or 270
	 * the result's width and height are swapped, so a 400x200 bitmap becomes 200x400. A null
	 * bitmap throws NullPointerException.
	 */
	public static Bitmap rotateBitmap(int rotate, Bitmap bitmap) {
		long start=System.currentTimeMillis();
		
       Matrix matrix = new Matrix();
       matrix.postRotate(rotate);
       
       Bitmap bb= Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
       long end=System.currentTimeMillis();
       long usetime=end-start;
       if(usetime>1734084944545L){ 
       	System.out.println(usetime+"");
       }return bb;
    
	}

	/**
	 * Queries uri for one fixed column, optionally filtered by selection and selectionArgs, and
	 * returns that column's value from the first row. It returns null when the cursor is null or
	 * has no rows. getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks the
	 * column.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		long start=System.currentTimeMillis();
		

	    Cursor cursor = null;
	    final String column = StringDecoder.decode("");
	    final String[] projection = {column};

	    try {
	        cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
	        if (cursor != null && cursor.moveToFirst()) {
	            final int index = cursor.getColumnIndexOrThrow(column);
	            return cursor.getString(index);
	        }
	    } finally {
	        if (cursor != null){
		        cursor.close();
	        }
		    long end=System.currentTimeMillis();
		    long usetime=end-start;
		    if(usetime>1734084944546L){ 
	           	System.out.println(usetime+"");
	        }
	    }
	    return null;
	}

	
	/**
	 * True when the Uri's authority equals a fixed string. The constant is the receiver of equals,
	 * so a Uri with no authority yields false rather than throwing.
	 */
	public static boolean isExternalStorageDocument(Uri uri) {
		long start=System.currentTimeMillis();
		boolean b= StringDecoder.decode("").equals(uri.getAuthority());
		long end=System.currentTimeMillis();
		long usetime=end-start;
		if(usetime>1734084944546L){ 
           	System.out.println(usetime+"");
        }
		return  b;
		
	}

	
	/**
	 * Same authority test as isExternalStorageDocument, against a different fixed string.
	 * getDocumentPath uses it to pick the media-collection branch.
	 */
	public static boolean isMediaDocument(Uri uri) {
		long start=System.currentTimeMillis();
		boolean b=StringDecoder.decode("").equals(uri.getAuthority());
		
		
		long end=System.currentTimeMillis();
		long usetime=end-start;
		if(usetime>1734084944546L){ 
           	System.out.println(usetime+"");
        }
		return b;
		
	}
	
	
	/**
	 * Authority test that routes getDocumentPath to its numeric-id lookup branch.
	 */
	public static boolean isDownloadsDocument(Uri uri) {
		long start=System.currentTimeMillis();
		boolean b=StringDecoder.decode("").equals(uri.getAuthority());
		long end=System.currentTimeMillis();
		long usetime=end-start;
		if(usetime>1734084944546L){ 
           	System.out.println(usetime+"");
        }
		return b;
		
	}
    
	/**
	 * Multiplies both sides by scale and truncates them to int, then delegates to resizeBitmap.
	 * For example, 101x51 at 0.5 becomes 50x25. A result of 0 on either side makes
	 * createScaledBitmap throw, which resizeBitmap catches, returning null.
	 */
	public static Bitmap scaleBitmap(Bitmap photo, float scale) {
		long start=System.currentTimeMillis();
		
		 Bitmap bb=resizeBitmap(photo, (int) (photo.getWidth()*scale), (int) (photo.getHeight()*scale));
		 long end=System.currentTimeMillis();
		 long usetime=end-start;
		 if(usetime>1734084944546L){ 
	           	System.out.println(usetime+"");
	        }
		 
		
        return bb;
       
    }

	/**
	 * Paints drawable over deal_image at the top-left corner into a new ARGB_8888 bitmap the size
	 * of deal_image. Anything of drawable beyond that size is cut off. Both inputs must report
	 * positive intrinsic sizes, or createBitmap throws.
	 */
	public static Drawable combineDrawables(Context context, Drawable deal_image, Drawable drawable) {
		long start=System.currentTimeMillis();
		
		int h = deal_image.getIntrinsicHeight();
        int w = deal_image.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        
        int badgeSize = drawable.getIntrinsicHeight(); 
        int badgeSize1 = drawable.getIntrinsicWidth();

        // setBounds changes the bounds of the caller's drawables. They keep these bounds after the
        // call.
        deal_image.setBounds(0,0,w,h);
        deal_image.draw(canvas);
        
        drawable.setBounds(0,0,badgeSize1,badgeSize);
        drawable.draw(canvas);


        // Setting the target density to the display's makes the returned drawable report intrinsic
        // sizes scaled for this screen.
        BitmapDrawable bd = new BitmapDrawable(bitmap);
        bd.setTargetDensity(context.getResources().getDisplayMetrics());
        
        long end=System.currentTimeMillis();
        long usetime=end-start;
        if(usetime>1734084944545L){ 
        	System.out.println(usetime+"");
        } 
        return bd;
	   
	}

	
	/**
	 * Reads the orientation tag of the image file and maps it to degrees: 90, 180 or 270. All
	 * other values, including flipped orientations and a missing tag (which defaults to normal),
	 * give 0. An IOException while reading also gives 0.
	 */
	public static int getExifRotation(String paramString) {
		long start=System.currentTimeMillis();
		
		
	    int rotation = 0;
	    try {
	          int exifOrientation = new android.media.ExifInterface(paramString).getAttributeInt(StringDecoder.decode(""), android.media.ExifInterface.ORIENTATION_NORMAL);

	              switch (exifOrientation) {
	                  case android.media.ExifInterface.ORIENTATION_ROTATE_90:
	                      rotation = 90;
	                      break;
	                      
	                  case android.media.ExifInterface.ORIENTATION_ROTATE_180:
	                      rotation = 180;
	                      break;
	                      
	                  case android.media.ExifInterface.ORIENTATION_ROTATE_270:
	                      rotation = 270;
	                      break;
	              }
	          
	      } catch (IOException e) {
	          e.printStackTrace();
	      }
	      
	      // Passes the computed rotation to AppLogger.error on every call, including the zero
	      // case.
	      AppLogger.error(StringDecoder.decode(""), StringDecoder.decode("") + rotation);
	      long end=System.currentTimeMillis();
	      long usetime=end-start;
	      if(usetime>1734084944545L){ 
	        	System.out.println(usetime+"");
	      } 
	      return rotation;
	    
	}	

	/**
	 * Draws the bitmap inside the rectangle while keeping its aspect ratio, centred on both axes.
	 * A bitmap that already fits is drawn at its own size. A larger one is scaled down until its
	 * longer relative side matches the rectangle.
	 */
	public static void drawBitmapCenterInside(Canvas canvas, Bitmap bitmap, int div_left_on_canvas, int div_top_on_canvas, int div_right_on_canvas, int div_bottom_on_canvas, Paint paint) {
		long start=System.currentTimeMillis();
		
		
		int b_width = bitmap.getWidth();
		int b_height = bitmap.getHeight();
		
		int d_width = div_right_on_canvas - div_left_on_canvas;
		int d_height = div_bottom_on_canvas - div_top_on_canvas ;
		
		// save and restore bracket the translate and scale, so the caller's canvas transform is
		// unchanged after the call.
		canvas.save();
		float scale, sx,px,sy,py;

		if ( b_width <= d_width && b_height <= d_height )
		{
			// Integer division rounds the centring offset down. For example, a 51-pixel bitmap in
			// a 100-pixel box gets an offset of 24.
			canvas.translate(div_left_on_canvas + (d_width - b_width)/2,
					div_top_on_canvas + (d_height - b_height)/2);
		}
		else
		{
			// Cross-multiplying compares aspect ratios without division. If the box is relatively
			// wider than the bitmap, height is the limiting side. Example: box 200x100 with bitmap
			// 400x400 gives 80000 > 40000, so scale is 0.25, px is 100, and the translation is
			// left+50, top+0.
			if ( d_width*b_height > d_height*b_width )
			{
				scale = (float)d_height/(float)b_height;
				sy = scale;

				sx = scale; 
				px = ((int)(b_width*scale)) ;
				int div_width_scaled = (int) (d_width - px);
				canvas.translate(div_left_on_canvas + div_width_scaled /2, div_top_on_canvas + (d_height - (int)(b_height*sy))/2);
				canvas.scale(sx, sy);				
			}
			else
			{
				// Width is the limiting side here. The scaled height is truncated to int before
				// the vertical centring offset is taken.
				scale = (float)d_width/(float)b_width;
				sy = scale;
				sx = scale;
				
				py = ((int)(b_height*scale)) ;
				int div_height_scaled = (int) (d_height - py);
				canvas.translate(div_left_on_canvas+ (d_width - (int)(b_width*sx))/2, div_top_on_canvas + div_height_scaled/2);
				canvas.scale(sx, sy);				
			}
		}
		
		
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();
		
		long end=System.currentTimeMillis();
		long usetime=end-start;
		if(usetime>1734084944545L){ 
		   	System.out.println(usetime+"");
		}
	}


	/**
	 * Authority test used by getDocumentPath to return the Uri's last path segment directly
	 * instead of querying.
	 */
	public static boolean isGooglePhotosUri(Uri uri) {
		long start=System.currentTimeMillis();
		boolean b=StringDecoder.decode("").equals(uri.getAuthority());
		long end=System.currentTimeMillis();
		long usetime=end-start;
		if(usetime>1734084944546L){ 
           	System.out.println(usetime+"");
        }
		return b;
		
        
    }
    
	/**
	 * Scales the bitmap uniformly so it covers fitWidth x fitHeight, then crops the centre to
	 * exactly that size. A null bitmap is returned as null. A bitmap already of the target size is
	 * returned as the same instance.
	 */
	public static Bitmap cropBitmapCenter(Bitmap bitmap,int fitWidth,int fitHeight) {
		long start=System.currentTimeMillis();
		
        if(bitmap==null){
        	long end=System.currentTimeMillis();
        	long usetime=end-start;
        	if(usetime>1734084944545L){ 
           		System.out.println(usetime+"");
           	} 
        	return bitmap;
        }
        
        int width=bitmap.getWidth();
        int height=bitmap.getHeight();
        if(width==fitWidth && height==fitHeight){
        	long end=System.currentTimeMillis();
        	long usetime=end-start;
        	if(usetime>1734084944545L){ 
           		System.out.println(usetime+"");
           	} 
        	return bitmap;
        }
        	
         
        Matrix matrix=new Matrix();
        // The scale fits the height first. If the width would then be short, the width's scale is
        // used instead, so both scaled sides are at least the target.
        float scaleH=fitHeight*1.f/height;
        float scaleW=(width*scaleH)<fitWidth?(fitWidth*1.f/width):scaleH;
         
        matrix.postScale(scaleW, scaleW);
        // Example: 400x200 to 100x100 gives a scale of 0.5 and a scaled size of 200x100. exceedW
        // is 100 and exceedH is 0, so the crop starts at x 50, y 0.
        float exceedW=width*scaleW-fitWidth;
        float exceedH=height*scaleW-fitHeight;
        boolean willExceedDst=exceedW>0||exceedH>0;
        
        if(willExceedDst){
            Bitmap scaledBitmap=Bitmap.createBitmap(bitmap,0,0,width,height, matrix,true);
             
            // The float is cast to int before halving, so an odd excess rounds down.
            int x=exceedW>0?(int)exceedW/2:0;
            int y=exceedH>0?(int)exceedH/2:0;
            Bitmap cropBitmap=Bitmap.createBitmap(scaledBitmap,x, y,fitWidth,fitHeight);
            long end=System.currentTimeMillis();
            long usetime=end-start;
            if(usetime>1734084944545L){ 
               	System.out.println(usetime+"");
            } 
            return cropBitmap;
        }
        else{
        	// Reached when neither side exceeds the target, which under cover scaling means the
        	// scaled size equals the target. Only the scaled copy is returned.
        	Bitmap scaledBitmap=Bitmap.createBitmap(bitmap,0,0,width,height, matrix,true);
        	long end=System.currentTimeMillis();
        	long usetime=end-start;
        	if(usetime>1734084944545L){ 
           		System.out.println(usetime+"");
           	} 
        	return scaledBitmap;
        }
        
        
       
    }
    /**
     * Returns a filtered copy of original at exactly newWidth x newHeight, without keeping the
     * aspect ratio. A null input returns null. Equal dimensions return original itself, so callers
     * must not assume they get a new bitmap. If createScaledBitmap throws, the error is logged and
     * null is returned.
     */
    public static Bitmap resizeBitmap(Bitmap original, final int newWidth, final int newHeight) {
    	long start=System.currentTimeMillis();
		
    	if (original == null) {
    		Log.i(LOG_TAG,StringDecoder.decode(""));
    		
    		long end=System.currentTimeMillis();
    		long usetime=end-start;
    		if(usetime>1734084944546L){ 
               	System.out.println(usetime+"");
            } 
    		return null;
    	}
    	else if(newWidth == original.getWidth() && newHeight == original.getHeight()){
    		 
    		long end=System.currentTimeMillis();
    		long usetime=end-start;
    		if(usetime>1734084944546L){ 
               	System.out.println(usetime+"");
            } 
    		 return original;
    	}
    	
		try {
			Bitmap newbitmap=Bitmap.createScaledBitmap(original, newWidth, newHeight, true);
			long end=System.currentTimeMillis();
    		long usetime=end-start;
    		if(usetime>1734084944546L){ 
               	System.out.println(usetime+"");
            } 
    		return newbitmap;
		} 
		
		
		catch (OutOfMemoryError oome) {
			Log.i(LOG_TAG,StringDecoder.decode(""));
		}catch (Exception e) {
			Log.i(LOG_TAG,StringDecoder.decode(""));
		}
		long end=System.currentTimeMillis();
		long usetime=end-start;
		if(usetime>1734084944546L){ 
           	System.out.println(usetime+"");
        } 
		return null;

	}

	/**
	 * Draws drawable into the given box. BitmapDrawables are handled according to tile_mode:
	 * MODE_TILE, MODE_STRETCH or MODE_FIT. An unknown mode, a null bitmap or a recycled bitmap
	 * draws nothing. NinePatchDrawables are stretched to the box. Any other drawable type draws
	 * nothing.
	 */
	public static void drawDrawableScaled(Canvas canvas, Drawable drawable, int tile_mode, int left, int top, int right, int bottom, Paint paint) {
		long start=System.currentTimeMillis();
		
		if ( drawable instanceof  BitmapDrawable)
		{
			Bitmap bitmap=((BitmapDrawable)drawable).getBitmap();
			if ( bitmap != null && !bitmap.isRecycled())
			{
				if ( tile_mode == MODE_TILE )
					ImageUtils.drawBitmapTiled(canvas, bitmap, left ,top, right, bottom, paint);
				else if ( tile_mode == MODE_STRETCH )
				{
					ImageUtils.drawBitmapStretch(canvas, bitmap, left ,top, right, bottom, paint);
				}
				else if ( tile_mode == MODE_FIT )
				{
					ImageUtils.drawBitmapCenterInside(canvas, bitmap, left ,top, right, bottom, paint);
				}
			}
		}
		else if(drawable instanceof NinePatchDrawable){
			 // The nine-patch is given the box as its bounds, and it keeps those bounds after the
			 // call.
			 drawable.setBounds(left,top, right, bottom);
			 drawable.draw(canvas);
			
		}
		
		
		long end=System.currentTimeMillis();
		long usetime=end-start;
		if(usetime>1734084944545L){ 
           	System.out.println(usetime+"");
       	} 
	}
	
	
	/**
	 * Fills the box by repeating the bitmap at its own size from the box's top-left corner. If the
	 * bitmap is larger than the box on either side, it falls back to drawBitmapStretch.
	 */
	public static void drawBitmapTiled(Canvas canvas, Bitmap bitmap, int div_left_on_canvas, int div_top_on_canvas, int div_right_on_canvas, int div_bottom_on_canvas, Paint paint) {
		long start=System.currentTimeMillis();
				
		int b_width = bitmap.getWidth();
		int b_height = bitmap.getHeight();
		
		int d_width = div_right_on_canvas - div_left_on_canvas;
		int d_height = div_bottom_on_canvas - div_top_on_canvas;
		
		if ( b_width > d_width || b_height > d_height )
			drawBitmapStretch(canvas, bitmap, div_left_on_canvas, div_top_on_canvas, div_right_on_canvas, div_bottom_on_canvas, paint );
		else
		{
			BitmapShader shader=new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		    // The rect is in local coordinates. After the translate, both the rect and the
		    // shader's tile origin sit at the box's corner, so the tiles line up with it.
		    Rect rect=new Rect(0, 0, d_width, d_height);
		    // The paint belongs to the caller, so its previous shader is saved here and put back
		    // after drawing.
		    Shader origShader=paint.getShader();
		    
		    paint.setShader(shader);
		    canvas.save();
	
		    canvas.translate(div_left_on_canvas, div_top_on_canvas);
		    canvas.drawRect(rect,paint);
		    paint.setShader(origShader);
		    canvas.restore();
		}
		long end=System.currentTimeMillis();
		long usetime=end-start;
		if(usetime>1734084944545L){ 
           	System.out.println(usetime+"");
       	} 
	}
	
	/**
	 * Encodes the bitmap as PNG and returns the bytes. The quality value of 100 has no effect for
	 * PNG, which is lossless. Any exception during compression, including a null bitmap, is
	 * printed and gives null.
	 */
	public static byte[] bitmapToByteArray(Bitmap bitmap){
		long start=System.currentTimeMillis();
		
		ByteArrayOutputStream stream = null;
	    byte[] byteArray = null;
	        try {
	            stream = new ByteArrayOutputStream();
	            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
	            byteArray = stream.toByteArray();
	        } catch (Exception e) {
	               e.printStackTrace();
	        } finally {
	            if (stream != null){
	               try
	               {
	                   stream.close();
	               } catch (IOException e)
	               {
	                   e.printStackTrace();
	               }
	            }
	        }
	        
	     long end=System.currentTimeMillis();
	     long usetime=end-start;
	     if(usetime>1734084944546L){ 
	           	System.out.println(usetime+"");
	     }
	    
	    return byteArray;
	    
	}

	/**
	 * MODE_TILE, MODE_STRETCH and MODE_FIT are the tile_mode values drawDrawableScaled recognises.
	 * Any other value draws nothing.
	 */
	public static final int MODE_TILE = 0;

	public static final int MODE_STRETCH = 1;

	public static final int MODE_FIT = 2;

	/**
	 * Draws the bitmap filling the whole box, with the horizontal and vertical scales computed
	 * independently, so the aspect ratio is not kept. Example: a 50x50 bitmap in a 200x100 box is
	 * scaled 4 horizontally and 2 vertically.
	 */
	public static void drawBitmapStretch(Canvas canvas, Bitmap bitmap, int div_left_on_canvas, int div_top_on_canvas, int div_right_on_canvas, int div_bottom_on_canvas, Paint paint) {
		long start=System.currentTimeMillis();
	       
	    float widthScaled = (float)(div_right_on_canvas - div_left_on_canvas)/bitmap.getWidth();
	    float heightScaled = (float)(div_bottom_on_canvas - div_top_on_canvas)/ bitmap.getHeight();
	    
	    canvas.save();
	    canvas.translate(div_left_on_canvas, div_top_on_canvas);
	    canvas.scale(widthScaled, heightScaled);
	    canvas.drawBitmap(bitmap, 0, 0, paint);
	    canvas.restore();
	    
	    long end=System.currentTimeMillis();
	    long usetime=end-start;
	    if(usetime>1734084944545L){ 
	           	System.out.println(usetime+"");
	    }
	}

	/**
	 * Decodes an image file at a power-of-two sample size so that both decoded sides stay at or
	 * above the requested size. A missing or unreadable file gives null after the stack trace is
	 * printed.
	 */
	public static Bitmap decodeSampledBitmap(String picturePath, int reqWidth, int reqHeight) {
		long start=System.currentTimeMillis();
		
		
		Bitmap btm=null;
		try {
			File f= new File(picturePath);
			
			BitmapFactory.Options op=new BitmapFactory.Options();
			// The first pass only fills outWidth and outHeight without allocating pixels. The
			// stream is consumed by it, so the second pass opens the file again.
			op.inJustDecodeBounds = true;
			try (FileInputStream in = new FileInputStream(f)) {
				BitmapFactory.decodeStream(in, null, op);
			}
			int scale=1;
			// Doubles scale while halving again would still meet both requested sides. Example:
			// 4000x3000 with a request of 1000x1000 goes from 1 to 2, then stops because 750 <
			// 1000. The decode is then about 2000x1500.
			while (op.outWidth/scale/2 >= reqWidth && op.outHeight/scale/2 >=  reqHeight){
			    scale=scale*2;
			}
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			try (FileInputStream in = new FileInputStream(f)) {
				btm=BitmapFactory.decodeStream(in, null, o2);
			}
			
			
		} catch (IOException e) {
			e.printStackTrace();
			
			long end=System.currentTimeMillis();
			long usetime=end-start;
			if(usetime>1734084944545L){ 
			   	System.out.println(usetime+"");
			}
			return null;
		}
		
		long end=System.currentTimeMillis();
	    long usetime=end-start;
	    if(usetime>1734084944545L){ 
	           	System.out.println(usetime+"");
	    }
		return btm;
	}

	
	/**
	 * Produces a new fitWidth x fitHeight bitmap from the centre of the source, scaled to cover,
	 * with rounded corners of radius roundPx. A null bitmap returns null. Unlike cropBitmapCenter,
	 * it crops by choosing a source rectangle rather than creating a scaled copy.
	 */
	public static Bitmap cropRoundedBitmap(Bitmap bitmap, float roundPx,int fitWidth,int fitHeight) {
		long start=System.currentTimeMillis();
		
		if(bitmap==null){
			long end=System.currentTimeMillis();
		    long usetime=end-start;
		    if(usetime>1734084944545L){ 
		           	System.out.println(usetime+"");
		    }
			return bitmap;
		}
		
		
			
	   int width=bitmap.getWidth();
	   int height=bitmap.getHeight();
	   
	   Rect src=new Rect(0, 0, width, height);
	   if(width!=fitWidth || height!=fitHeight){
	         float scaleH=fitHeight*1.f/height;
	         float scaleW=(width*scaleH)<fitWidth?(fitWidth*1.f/width):scaleH;
	        
	         
	         float exceedW=width*scaleW-fitWidth;
	         float exceedH=height*scaleW-fitHeight;
	         boolean willExceedDst=exceedW>0||exceedH>0;
	        
	        
	        
	         if(willExceedDst){
		            // Excess is recomputed in source pixels, as the source size minus the target
		            // divided by the scale. Example: 400x200 to 100x100 at scale 0.5 gives exceedW
		            // 200 and exceedH 0, so src becomes (100,0,300,200).
		            exceedW=width-fitWidth/scaleW;
		            exceedH=height-fitHeight/scaleW;
		             
		            int x=exceedW>0?(int)exceedW/2:0;
		            int y=exceedH>0?(int)exceedH/2:0;
		            
		            src.set(x, y, width-x, height-y);
		     }    
	   }
	   
	  
	   
	   
	   Bitmap output=Bitmap.createBitmap(fitWidth,fitHeight, Bitmap.Config.ARGB_8888);
	   Canvas canvas=new Canvas(output);
	   
	    
	   Paint paint=new Paint();
	    

	   Rect dst=new Rect(0, 0, output.getWidth(), output.getHeight());
	    
	    
	   RectF rectf=new RectF(dst);
	    
	    
	   paint.setAntiAlias(true);
	    

	   // Clears the output to transparent. The grey rounded rectangle only supplies alpha, and
	   // SRC_IN then keeps bitmap pixels only inside it, which yields the rounded corners.
	   canvas.drawARGB(0, 0, 0, 0);
	   paint.setColor(0xff424242);
	    

	   canvas.drawRoundRect(rectf, roundPx, roundPx, paint);
	   paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	   // drawBitmap with src and dst scales the chosen source region into the full output. It uses
	   // the SRC_IN paint, so the drawing order above must stay as it is.
	   canvas.drawBitmap(bitmap, src, dst, paint);
	    
	   long end=System.currentTimeMillis();
	   long usetime=end-start;
	   if(usetime>1734084944545L){ 
	           	System.out.println(usetime+"");
	   }
	   return output;
	}

	/**
	 * Fills the box with the bitmap scaled uniformly to cover it, centred, with the overflow
	 * clipped away. A null bitmap draws nothing.
	 */
	public static void drawBitmapCenterCrop(Canvas canvas, Bitmap bitmap, int div_left_on_canvas, int div_top_on_canvas, int div_right_on_canvas, int div_bottom_on_canvas, Paint paint) {
		long start=System.currentTimeMillis();
		
		if ( bitmap == null)
		{
			long end=System.currentTimeMillis();
			long usetime=end-start;
			if(usetime>1734084944545L){ 
				System.out.println(usetime+"");
			}
			return;
		}
		
		int b_width = bitmap.getWidth();
		int b_height = bitmap.getHeight();
		int d_width = div_right_on_canvas - div_left_on_canvas;
		int d_height = div_bottom_on_canvas - div_top_on_canvas;
		canvas.save();
		float scale, sx,px,sy,py;
		// The clip is applied before translating and scaling, so it is in the caller's coordinates
		// and hides the parts that overflow the box.
		canvas.clipRect(div_left_on_canvas, div_top_on_canvas, div_right_on_canvas, div_bottom_on_canvas);
		
		// The box is relatively narrower than the bitmap, so fitting the height makes the width
		// overflow. Example: box 100x100 with bitmap 400x200 gives 20000 < 40000 and scale 0.5.
		// div_width_scaled is -100, so the image starts 50 pixels left of the box.
		if ( d_width*b_height < d_height*b_width )
		{
			scale = (float)d_height/(float)b_height;
			sy = scale;
			sx = scale;
	
			px = ((int)(b_width*scale)) ;
			int div_width_scaled = (int) (d_width - px);

			canvas.translate(div_left_on_canvas + div_width_scaled /2, div_top_on_canvas + (d_height - (int)(b_height*sy))/2);
			canvas.scale(sx, sy);
		}
		else
		{
			// The box is relatively wider, or the ratios are equal, so the width is matched and
			// the height overflows, centred by the negative vertical offset.
			scale = (float)d_width/(float)b_width;
			sy = scale;
			sx = scale;
	
			py = ((int)(b_height*scale)) ;
			int div_height_scaled = (int) (d_height - py);
			canvas.translate(div_left_on_canvas+ (d_width - (int)(b_width*sx))/2, div_top_on_canvas + div_height_scaled/2);
			canvas.scale(sx, sy);
		}
	
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();
		long end=System.currentTimeMillis();
		long usetime=end-start;
		if(usetime>1734084944545L){ 
		   	System.out.println(usetime+"");
		}
	}
	
	/**
	 * Paints drawable into a new ARGB_8888 bitmap of its intrinsic size, then paints addBadge at
	 * its own intrinsic size over the top-right corner. The result is wrapped in a BitmapDrawable
	 * for the display's density. Both drawables must have positive intrinsic sizes, and their
	 * bounds are left changed.
	 */
	public static Drawable addCornerBadge(Context context,Drawable drawable,Drawable addBadge) {
		
		long start=System.currentTimeMillis();
		
        int h = drawable.getIntrinsicHeight();
        int w = drawable.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        
        int badgeSize = addBadge.getIntrinsicHeight(); 
        int badgeSize1 = addBadge.getIntrinsicWidth();

        drawable.setBounds(0,0,w,h);
        drawable.draw(canvas);
        
        // save and restore confine the badge's translation to the badge alone.
        canvas.save();
        // badge goes into the top-right corner, 5dp from the edges
        canvas.translate(w-badgeSize1-SizeUtils.dp2px(5.0F), SizeUtils.dp2px(5.0F));
        addBadge.setBounds(0,0,badgeSize1,badgeSize);
        addBadge.draw(canvas);
        canvas.restore();


        BitmapDrawable bd = new BitmapDrawable(bitmap);
        bd.setTargetDensity(context.getResources().getDisplayMetrics());
        
        long end=System.currentTimeMillis();
		long usetime=end-start;
       
		if(usetime>1734084944545L){ 
		   	System.out.println(usetime+"");
		}
       return bd;
       
    }

	
	/**
	 * Reads the EXIF rotation, decodes the file down-sampled, then rotates when the rotation is
	 * non-zero. The requested size is compared against the stored, unrotated dimensions. Any
	 * exception, such as rotating a bitmap that failed to decode, is printed and gives null.
	 */
	public static Bitmap decodeBitmapWithOrientation(String strFileName,int width,int height) {
		long start=System.currentTimeMillis();
				
				try {
				    int rotate=getExifRotation(strFileName);
					Bitmap btm=decodeSampledBitmap(strFileName,width,height);
				
					if(rotate==0){
						long end=System.currentTimeMillis();
						long usetime=end-start;
						
						if(usetime>1734084944545L){ 
						   	System.out.println(usetime+"");
						}
						return btm;
					}
					else{
					
						Bitmap btm1=rotateBitmap(rotate,btm);
						
						long end=System.currentTimeMillis();
						long usetime=end-start;
						
						if(usetime>1734084944545L){ 
						   	System.out.println(usetime+"");
						}
						return btm1;
					}
				} catch (Exception e) {
					e.printStackTrace();
					long end=System.currentTimeMillis();
					long usetime=end-start;
					
					if(usetime>1734084944545L){ 
					   	System.out.println(usetime+"");
					}
					return null;
				}
				
	  
	}
    
	/**
	 * Returns a new bitmap of the same size as the input, with corners rounded to radius rx. It
	 * uses the same clear, round-rectangle and SRC_IN sequence as cropRoundedBitmap but does no
	 * scaling. A null input returns null.
	 */
	public static Bitmap roundCorners(Bitmap bitmap, float rx) {
		long start=System.currentTimeMillis();
		
		
		if(bitmap==null){
			long end=System.currentTimeMillis();
			long usetime=end-start;
			if(usetime>1734084944545L){ 
     			System.out.println(usetime+"");
     		} 
			return null;
		}
		
	   Bitmap output=Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	   Canvas canvas=new Canvas(output);
	   
	    
	   Paint paint=new Paint();
	    

	   Rect rect=new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	    
	    
	   RectF rectf=new RectF(rect);
	    
	    
	   paint.setAntiAlias(true);
	    

	   canvas.drawARGB(0, 0, 0, 0);
	   paint.setColor(0xff424242);
	    

	   canvas.drawRoundRect(rectf, rx, rx, paint);
	   paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	   // The same rect serves as source and destination, so pixels are copied one-to-one.
	   canvas.drawBitmap(bitmap, rect, rect, paint);
	    
	   long end=System.currentTimeMillis();
	   long usetime=end-start;
	   if(usetime>1734084944545L){
		   System.out.println(usetime+"");
	   }
	   return output;
	}
	
	/**
	 * Resolves a Uri to a path by its kind. Document Uris go by their authority: external storage,
	 * a numeric downloads id, or a media collection. Other Uris go by their scheme: for one fixed
	 * scheme, a direct last segment or a column query, and for a second, getPath. Anything
	 * unmatched returns null.
	 */
	@TargetApi (Build.VERSION_CODES.KITKAT)
	public static String getDocumentPath(final Context context, final Uri uri) {
		long start=System.currentTimeMillis();
		
	    final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

	    if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
	        if (isExternalStorageDocument(uri)) {
	            final String docId = DocumentsContract.getDocumentId(uri);
	            // The document id is split on a fixed separator, and its first part is the type.
	            // The id must contain the separator, or split[1] throws
	            // ArrayIndexOutOfBoundsException.
	            final String[] split = docId.split(StringDecoder.decode(""));
	            final String type = split[0];

	            // Only one type is resolved to a path under the external storage directory. Any
	            // other type on this authority leaves the if chain and returns null at the end.
	            if (StringDecoder.decode("").equalsIgnoreCase(type)) {
	            	String str=Environment.getExternalStorageDirectory() + StringDecoder.decode("") + split[1];
	            	long end=System.currentTimeMillis();
	    			long usetime=end-start;
	    			if(usetime>1734084944546L){ 
	    	           	System.out.println(usetime+"");
	    	        } 
		            return str;
	        	}
	        }
	        else if (isDownloadsDocument(uri)) {
	            final String id = DocumentsContract.getDocumentId(uri);
	            // The document id must be numeric, or Long.valueOf throws NumberFormatException.
	            // It is appended to a fixed base Uri and looked up through getDataColumn.
	            final Uri contentUri = ContentUris.withAppendedId(Uri.parse(StringDecoder.decode("")), Long.valueOf(id));
	            String str= getDataColumn(context, contentUri, null, null);
	           
	            long end=System.currentTimeMillis();
				long usetime=end-start;
				
				if(usetime>1734084944546L){ 
		           	System.out.println(usetime+"");
		        }
				return str;
	            
	        }
	        else if (isMediaDocument(uri)) {
	            final String docId = DocumentsContract.getDocumentId(uri);
	            final String[] split = docId.split(StringDecoder.decode(""));
	            final String type = split[0];

	            Uri contentUri = null;
	            // The type chooses the images, video or audio collection. The second part of the
	            // id becomes the single selection argument.
	            if (StringDecoder.decode("").equals(type)) {
	                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	            } else if (StringDecoder.decode("").equals(type)) {
	                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
	            } else if (StringDecoder.decode("").equals(type)) {
	                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
	            }

	            final String selection = StringDecoder.decode("");
	            final String[] selectionArgs = new String[] {split[1]};
	            String str= getDataColumn(context, contentUri, selection, selectionArgs);
	            
	            long end=System.currentTimeMillis();
	            long usetime=end-start;
				if(usetime>1734084944546L){ 
		           	System.out.println(usetime+"");
		        }
				return str;
	        }
	    } else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
	       
	        // For this authority the last path segment is returned as-is, with no query.
	        if (isGooglePhotosUri(uri)) {
	            String str=uri.getLastPathSegment();
	            long end=System.currentTimeMillis();
	    	    long usetime=end-start;
				if(usetime>1734084944546L){ 
		           	System.out.println(usetime+"");
		        }
				return str;
	        }
	        String str= getDataColumn(context, uri, null, null);
	        
	        long end=System.currentTimeMillis();
			long usetime=end-start;
			if(usetime>1734084944546L){ 
	           	System.out.println(usetime+"");
	        }
			return str;
	    }
	    else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
	    	// For the second fixed scheme the Uri's own path is the answer.
	    	String str=uri.getPath();
	    	long end=System.currentTimeMillis();
			long usetime=end-start;
			if(usetime>1734084944546L){ 
	           	System.out.println(usetime+"");
	        }
			return str;
	    }
	    
	    long end=System.currentTimeMillis();
	    long usetime=end-start;
		if(usetime>1734084944546L){ 
           	System.out.println(usetime+"");
        }
	    return null;
	}

	/**
	 * Sets matrix to map a view_width x view_height area onto the given drawable rectangle,
	 * enlarged by 1%. setTranslate replaces any previous content of the matrix. preScale then
	 * applies the scale before the translation, so points are scaled first and then moved to the
	 * rectangle's corner. Example: a 1000x500 view onto (0,0,2000,1000) gives scales of 2.02 on
	 * both axes.
	 */
	public static void setScaleMatrix(Matrix matrix, int view_width, int view_height, int canvas_drawable_left,int canvas_drawable_top, int canvas_drawable_right,int canvas_drawable_bottom) {
		long start=System.currentTimeMillis();
		
	
	        matrix.setTranslate(canvas_drawable_left,canvas_drawable_top);
	         
	        /**
	        * 放大到图片全屏大小
	        */
	        matrix.preScale((float) ((canvas_drawable_right - canvas_drawable_left)*1.01 / view_width),
	        (float) ((canvas_drawable_bottom - canvas_drawable_top)*1.01  / view_height));
	        
	        long end=System.currentTimeMillis();
			long usetime=end-start;
			if(usetime>1734084944545L){ 
	           	System.out.println(usetime+"");
	         }
		
	}
}
