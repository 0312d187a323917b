/*
 * Loads images into ImageViews from three sources: an in-memory LRU cache, files in a caller-given
 * directory, and HTTP download. display asks the singleton's loadAsync for a cached bitmap and
 * shows either that or a default image straight away. On a cache miss, loadAsync queues work on
 * one background thread. That thread reads the file, or downloads the image and saves it, then
 * posts the result through a Handler to the callback and fills the memory cache. The cache and
 * executor belong to the single instance returned by getInstance.
 */
package com.example.mylibrary.component.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

public class ImageLoader {

    public interface Callback {
        void onLoaded(Bitmap bitmap , String url);
    }

    /**
     * Keyed by the full url and sized in kilobytes, to match sizeOf.
     */
    android.support.v4.util.LruCache<String, Bitmap> memoryCache;
    /**
     * With one thread, queued loads run one at a time in submission order.
     */
    private ExecutorService executor = Executors.newFixedThreadPool( 1 );

    private static ImageLoader instance;

    private ImageLoader(){
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // use half of the max memory (in KB)
        int cacheSize = maxMemory / 2;
        // The budget is half the heap in KB; for example, a 256 MB heap gives 262144 KB max and a
        // 131072 KB cache.
        memoryCache = new android.support.v4.util.LruCache<String, Bitmap>( cacheSize )
        {

            @Override
            protected int sizeOf(String key, Bitmap value)
            {
                // Reported in KB so it matches the budget; a 1000x1000 ARGB_8888 bitmap has 4000
                // row bytes, so 4000*1000/1024 = 3906 KB.
                return value.getRowBytes() * value.getHeight() / 1024;
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue)
            {
            }

        };
    }

    /**
     * Reads the whole response into memory, then decodes it. Any caught failure leaves bytes
     * empty, and decoding an empty array yields null, so callers get null instead of an exception.
     */
    public static Bitmap downloadBitmap(String url)
    {
        InputStream is = null;
        byte[] bytes = new byte[0];
        try
        {
            URL parsedUrl = new URL( url );
            if(url.startsWith("http")){
                HttpURLConnection conn = (HttpURLConnection) parsedUrl.openConnection();
                conn.setRequestMethod("GET");
                // A read that stalls for more than 60 seconds throws an IOException, which is
                // caught and ends as a null result.
                conn.setReadTimeout(1000*60);
                is = conn.getInputStream();
            }else if(url.startsWith("https")){
                HttpsURLConnection conn =(HttpsURLConnection) parsedUrl.openConnection();
                conn.setRequestMethod("GET");
                conn.setReadTimeout(1000*60);
                is = conn.getInputStream();
            }
            byte[] buffer = new byte[1024];
            int len = -1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((len = is.read(buffer)) != -1)
            {
                baos.write(buffer, 0, len);
            }
            baos.close();
            bytes = baos.toByteArray();
        } catch (MalformedURLException e)
        {
            e.printStackTrace();
        } catch (ProtocolException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            // Closing the stream releases the connection's socket.
            if (is != null) try { is.close(); } catch (IOException e) { }
        }
        return BitmapFactory.decodeByteArray( bytes, 0, bytes.length );
    }

    /**
     * path is joined to fileName with no separator, so path must end with one; returns null if the
     * file can't be decoded.
     */
    public static Bitmap loadBitmapFile(String path,String fileName){
        Bitmap bitmap = BitmapFactory.decodeFile(path +fileName);
        return bitmap;
    }

    /**
     * Synchronized so that concurrent first calls create just one instance, and so one cache and
     * one worker thread.
     */
    public static synchronized ImageLoader getInstance(){
        if(instance==null){
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Writes JPEG at quality 100 and replaces any existing file; failures are only printed, so
     * callers can't tell whether the file was written.
     */
    public static void saveBitmap(Bitmap bm, String path, String fileName){
        BufferedOutputStream bos = null;
        try {
            File file = new File(path+fileName);
            if(!file.exists()){
                file.createNewFile();
            }
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bm.compress(Bitmap.CompressFormat.JPEG,100,bos);

            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }



    /**
     * LruCache rejects null values, hence the null check. An existing entry is kept, so when two
     * loads of one url race, the first one stored wins.
     */
    private void putCache(String key, Bitmap bitmap)
    {
        if (getCache(key) == null && bitmap != null)
        {
            memoryCache.put( key, bitmap );
        }

    }

    /**
     * With a container, the callback updates the view whose tag equals the url, so callers must
     * tag views with their url; a view retagged to another url is left alone. imageView must be
     * non-null, because the cached or default image is set on it directly.
     */
    public static void display(String url, final ImageView imageView, final View container , Bitmap defaultBitmap,String path){
        if ( !isEmpty( url ) )
        {
            Bitmap bm = ImageLoader.getInstance().loadAsync( url, new Callback()
            {
                @Override
                public void onLoaded(Bitmap bitmap, String imageUrl)
                {
                    if ( container != null )
                    {
                        ImageView iv = container.findViewWithTag( imageUrl );
                        if ( bitmap != null && iv != null )
                        {
                            iv.setImageBitmap( bitmap );
                        }
                    } else
                    {
                        if ( bitmap != null && imageView != null )
                        {
                            imageView.setImageBitmap( bitmap );
                        }
                    }

                }
            },path);
            if ( bm != null ) // 有缓存
            {
                imageView.setImageBitmap( bm );
            } else
            // 无缓存
            {
                imageView.setImageBitmap( defaultBitmap );
            }
        }
    }


    public static boolean isEmpty(String str)
    {
        return ( str == null || str.trim().length() == 0 );
    }

    private Bitmap getCache(String url)
    {
        return memoryCache.get( url );
    }

    /**
     * On a cache hit, returns the bitmap and never fires the callback. On a miss, returns null and
     * later passes the result, possibly null, to callback. The Handler binds to the calling
     * thread's Looper, so the call needs a thread that has one, and the callback runs on that
     * thread.
     */
    @SuppressLint("HandlerLeak")
    public Bitmap loadAsync(final String url, final Callback callback,final String path)
    {
        Bitmap bitmap = getCache( url );

        final Handler handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage( msg );
                if ( callback != null )
                {
                    callback.onLoaded( (Bitmap) msg.obj, url );
                }

            }
        };
        if ( bitmap == null )
        {
            executor.execute( new Runnable()
            {
                @Override
                public void run()
                {
                    // the file name is the part after the last '=' or '/' of the url; e.g.
                    // "...?id=42" gives "42" and ".../a.png" gives "a.png".
                    String fileName  = url.substring(Math.max(url.lastIndexOf("="), url.lastIndexOf("/"))+1, url.length());
                    Bitmap bitmap = null;
                    if (!isEmpty(fileName)){
                        File file = new File(path+fileName);
                        if (file.exists()){
                            bitmap = ImageLoader.loadBitmapFile(path,fileName);
                        }else {
                            bitmap = downloadBitmap( url );
                            if (bitmap!=null){
                                saveBitmap(bitmap,path,fileName);
                            }
                        }
                    }else {
                        // A url ending in '=' or '/' gives an empty name, which skips the disk
                        // lookup and always downloads.
                        bitmap = downloadBitmap( url );
                        if (bitmap!=null){
                            saveBitmap(bitmap,path,fileName);
                        }
                    }

                    // Because the cache is filled only after posting, a lookup in between still
                    // misses and queues another load.
                    Message msg = handler.obtainMessage();
                    msg.obj = bitmap;
                    handler.sendMessage( msg );

                    putCache( url, bitmap );
                }
            } );
        }
        return bitmap;
    }
}
