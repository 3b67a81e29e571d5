/*
 * Supplies an ArcGIS tiled layer whose tiles are downloaded over HTTP through Glide. The
 * constructor stores the request settings and queues initLayer on the layer's service executor,
 * which sets a Web Mercator reference, a full extent and a 20-level tile scheme. The map then
 * calls getTile for each tile. getTileUrl builds the address from level, column, row, layer type,
 * domain suffix, language and country. Glide downloads the tile into its disk cache, and
 * file2Bytes reads the cached file back as bytes.
 */
package com.nortetor.imap_arcgis;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.esri.android.map.TiledServiceLayer;
import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;

public class GoogleMapLayer extends TiledServiceLayer {
    private String source;
    private String language;
    private String countryCode;
    private int googleMapLayerType;
    private Context context;

    private int minLevel = 0;
    private int maxLevel = 19;

    private static int tileWidth = 256;
    private static int tileHeight = 256;
    private static int dpi = 96;

    /**
     * Map scale for levels 0 to 19; each equals the matching resolution times dpi divided by
     * 0.0254 metres per inch, e.g. 156543.034 × 96 / 0.0254 ≈ 591657527.6 at level 0.
     */
    private double[] scales = new double[]{5.91657527591555E8,2.95828763795777E8,1.47914381897889E8,7.3957190948944E7,
            3.6978595474472E7,1.8489297737236E7,9244648.868618,4622324.434309,2311162.217155,1155581.108577,577790.554289,288895.277144,144447.638572,72223.819286,36111.909643,18055.954822,9027.977411,4513.988705,2256.994353,1128.497176};

    /**
     * Metres per pixel, halving at each level; at level 0, 256 pixels × 156543.034 ≈ 40075016.7 m,
     * twice the origin's x magnitude, so one tile spans the whole extent width.
     */
    private double[] resolutions = new double[]{156543.03392800014,78271.51696399994,39135.75848200009,19567.87924099992,9783.93962049996, 4891.96981024998, 2445.98490512499, 1222.992452562495, 611.49622628138,305.748113140558,152.874056570411,76.4370282850732,38.2185141425366,19.1092570712683,9.55462853563415,4.77731426794937,2.388657133974685,1.1943285668550503,0.5971642835598172,0.29858214164761665};

    /**
     * Top-left corner of the tile grid in Web Mercator metres, from which columns and rows are
     * counted.
     */
    private Point origin = new Point(-20037508.342787, 20037508.342787);

    protected GoogleMapLayer(Context context,
                             String language,
                             String countryCode,
                             String source,
                             int googleMapLayerType) {
        super(true);
        this.context = context;
        this.source = source;
        this.language = language;
        this.countryCode = countryCode;
        this.googleMapLayerType = googleMapLayerType;

        // Initialization is queued rather than run here, so the constructor returns before the
        // tiling scheme exists.
        init();
    }

    private void init() {
        try {
            // Runs initLayer off the calling thread; if the executor rejects the task, the error
            // is only logged and the layer is never set up.
            getServiceExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    initLayer();
                }
            });
        } catch (RejectedExecutionException ree) {
            Log.e("Google Map Layer",
                    "initialization of the layer failed.", ree);
        }
    }

    protected SpatialReference getSptialReference() {
        return getDefaultSpatialReference();
    }

    @Override
    protected void initLayer() {
        // When getID returns 0, a native handle is created and the status mapped from -1000 is
        // reported instead of configuring tiles.
        if (getID() == 0) {
            this.nativeHandle = create();
            changeStatus(OnStatusChangedListener.STATUS.fromInt(-1000));
        } else {

            setDefaultSpatialReference(SpatialReference.create(SpatialReference.WKID_WGS84_WEB_MERCATOR_AUXILIARY_SPHERE_10));
            setFullExtent(new Envelope(-2.2041257773878E7, -3.26739396727517E7, 2.2041257773878E7, 2.08513500432886E7));

            // The level count is taken from scales.length, so scales and resolutions must stay the
            // same length and in step with maxLevel.
            TileInfo tileInfo = new TileInfo(origin, scales, resolutions, scales.length, dpi, tileWidth, tileHeight);
            setTileInfo(tileInfo);

            super.initLayer();
        }
    }

    @Override
    protected byte[] getTile(int i, int i1, int i2) throws Exception {
        // The three arguments go to getTileUrl as level, column and row; DiskCacheStrategy.ALL
        // keeps downloaded files in Glide's disk cache so repeated tiles can be served from disk.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        FutureTarget<File> target = Glide.with(context)
                .asFile()
                .load(getTileUrl(i, i1, i2))
                .submit(256, 256);
        try {
            // Blocks the calling thread until the download ends; an interrupt or failed load is
            // printed and null is returned.
            File cacheFile = target.get();
            return file2Bytes(cacheFile);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return null;
    }

    protected String getTileUrl(int zoomLevel, int col, int row) {
        // Levels outside 0 to 19 give an empty URL.
        if (zoomLevel > maxLevel || zoomLevel < minLevel) {
            return "";
        }

        // Prefix length is (3 × col + row) mod 8, e.g. col 2, row 1 gives 7, the whole word, and
        // col 1, row 0 gives 3, "Gal".
        String subDomain = "Galileo".substring(0, (col * 3 + row) % 8);
        String url = "";

        // Low two bits of the column pick server 1 to 3, with 0 moved to 1: col 4 uses server 1,
        // col 6 server 2.
        int subDomianIndex = col & 3;
        if (subDomianIndex == 0) {
            subDomianIndex = 1;
        }

        /*
         * lyrs(图层类型):m(普通) s(卫星) y(卫星影像和标注) t(地形) p(地形和标注)
         *h(路和标注) r(概览标注,png图片)
         * x(经度切片):col
         * y(纬度切片):row
         * zoom(缩放等级):z
         *
         */
        switch (googleMapLayerType) {
            //普通地图
            case 1:
                // Type 1 ignores the computed index and always uses server 2.
                url = "http://mt2.google." + source
                        + "/vt/lyrs=m@158000000&hl=" + language + "&gl="
                        + countryCode + "&x=" + col + "&y=" + row + "&z="
                        + zoomLevel + "&s=" + subDomain;
                break;
            //卫星影像和标注地图
            case 2:
                url = "http://mt" + subDomianIndex + ".google." + source
                        + "/vt/lyrs=y&hl=" + language + "&gl=" + countryCode
                        + "&x=" + col + "&y=" + row + "&z=" + zoomLevel
                        + "&s=" + subDomain;
                break;
            //地形带标注地图
            case 3:
                url = "http://mt" + subDomianIndex + ".google." + source
                        + "/vt/lyrs=t@131,r@227000000&hl=" + language + "&gl="
                        + countryCode + "&x=" + col + "&y=" + row + "&z="
                        + zoomLevel + "&s=" + subDomain;
                break;
            //路和标注图层
            case 4:
                url = "http://mt" + subDomianIndex + ".google." + source
                        + "/vt/imgtp=png32&lyrs=h@169000000&hl=" + language
                        + "&gl=" + countryCode + "&x=" + col + "&y=" + row
                        + "&z=" + zoomLevel + "&s=" + subDomain;
                break;
            // Any other layer type leaves the URL empty.
            default:
                break;
        }
        Log.d("googleLayer", url);

        return url;
    }

    /**
     * 读取文件的全部字节
     *
     * @param file 文件
     * @return 文件内容，文件为空或读取失败时返回null
     */
    public static byte[] file2Bytes(File file) {
        if(file == null) return null;
        try {
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1, so the whole file ends up in
            // memory.
            while ((len = in.read(buffer)) != -1){
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            return out.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
