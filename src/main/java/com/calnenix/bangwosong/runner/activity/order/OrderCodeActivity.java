/*
 * Shows an order code as six separate characters and as a QR image. onCreate inflates the layout
 * and binds the views, and computes a square QR size of 210 dp in pixels. It then reads the code
 * from the EXTRA_KEY_STRING extra and fills both displays. The QR bitmap is drawn pixel by pixel
 * from the ZXing bit matrix. Encoding errors are only printed, leaving the image empty.
 */
package com.calnenix.bangwosong.runner.activity.order;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.calnenix.bangwosong.util.AppForegroundChecker;
import com.calnenix.bangwosong.runner.R;
import com.calnenix.bangwosong.runner.PushActivity;

import java.util.Hashtable;

/**
 * 显示订单编号和二维码
 */
public class OrderCodeActivity extends PushActivity {

    private TextView codeText1;
    private TextView codeText2;
    private TextView codeText3;
    private TextView codeText4;
    private TextView codeText5;
    private TextView codeText6;
    private ImageView scanImage;
    private int qrWidth;
    private int qrHeight;

    /**
     * Expects a code of at most six characters. Slots past the end of a shorter code, or all six
     * when the code is null, keep the char default of zero. A null code also skips QR generation.
     */
    private void fillCodeViews(String content) {
        char[] codeChars = new char[6];
        if (content != null) {
            generateQrCode(content);
            // Copies each character into its box slot by position; the seventh character of a
            // longer code would index past the six-slot array.
            for (int i = 0; i < content.length(); i++) {
                codeChars[i] = content.charAt(i);
            }
        }
        codeText1.setText(String.valueOf(codeChars[0]));
        codeText2.setText(String.valueOf(codeChars[1]));
        codeText3.setText(String.valueOf(codeChars[2]));
        codeText4.setText(String.valueOf(codeChars[3]));
        codeText5.setText(String.valueOf(codeChars[4]));
        codeText6.setText(String.valueOf(codeChars[5]));
    }

    private void bindViews() {
        codeText1 = (TextView) findViewById(R.id.tvCode1);
        codeText2 = (TextView) findViewById(R.id.tvCode2);
        codeText3 = (TextView) findViewById(R.id.tvCode3);
        codeText4 = (TextView) findViewById(R.id.tvCode4);
        codeText5 = (TextView) findViewById(R.id.tvCode5);
        codeText6 = (TextView) findViewById(R.id.tvCode6);
        scanImage = (ImageView) findViewById(R.id.ivScan);
        // Width and height use the same dp value, so the QR image is square and its pixel count
        // depends on screen density.
        qrWidth = AppForegroundChecker.dpToPx(this, 210.0F);
        qrHeight = AppForegroundChecker.dpToPx(this, 210.0F);
    }

    private void initTitleAndData() {
        titleBar.setTitle("订单编号");
        String intentString = getIntent().getStringExtra("EXTRA_KEY_STRING");
        fillCodeViews(intentString);
    }

    /**
     * Encodes the code as UTF-8 text into a matrix of qrWidth by qrHeight modules, maps each
     * module to a colour, and sets the result on the scan image. It needs bindViews to have run
     * first for the sizes and image view.
     */
    public void generateQrCode(String orderCode) {
        try {
            if(orderCode == null || "".equals(orderCode) || orderCode.length() < 1) {
                return;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(orderCode,  BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);
            // Row-major layout: pixel (x, y) lives at y * qrWidth + x. For example, with qrWidth
            // 420, the pixel at x 3, y 2 is index 843.
            int[] pixels = new int[qrWidth * qrHeight] ;
            for(int y = 0 ;y< qrHeight; y++){
                for(int x = 0 ;x < qrWidth ; x++){
                    if(matrix.get(x, y)){
                        // Set modules become opaque black and all others opaque white, so the
                        // bitmap has no transparent areas.
                        pixels[y * qrWidth + x] =0xff000000 ;

                    }
                    else{
                        pixels[y * qrWidth + x] =0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888) ;
            // A stride of qrWidth matches the row-major array built above.
            bitmap.setPixels(pixels , 0, qrWidth, 0, 0, qrWidth, qrHeight);
            scanImage.setImageBitmap(bitmap);

        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_code);
        // Views and QR sizes must be bound before initTitleAndData, because it immediately fills
        // the text boxes and draws the QR image.
        bindViews();
        initTitleAndData();
    }
}
