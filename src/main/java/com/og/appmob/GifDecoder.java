/*
 * Decodes a GIF byte stream on its own thread into a singly linked list of fully composed frames
 * and reports progress to an AdCallback. run calls decode, which checks the header and reads the
 * logical screen descriptor and global color table, then hands over to readContents. That loop
 * reads blocks in order: a graphic control extension sets delay, disposal and transparency for the
 * next image only, and each image descriptor is LZW-decoded into indexPixels and painted over the
 * previous composition into a full-screen bitmap. The listener gets onResult(true, n) after the
 * n-th frame is linked, then one final call with -1 on success or failure, all on the decoder
 * thread. nextFrame walks the same list for playback and clear releases it.
 */
package com.og.appmob;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class GifDecoder extends Thread {

    /**
     * File read status: Decoding finished.
     */
    private static final int STATUS_FINISH = -1;

    /**
     * File read status: No errors.
     */
    private static final int STATUS_OK = 0;

    /**
     * File read status: Error decoding file (may be partially decoded)
     */
    private static final int STATUS_FORMAT_ERROR = 1;

    /**
     * File read status: Unable to open source.
     */
    private static final int STATUS_OPEN_ERROR = 2;

    /**
     * Upper bound on LZW codes: GIF codes are at most 12 bits, so the tables hold 4096 entries and
     * decoding of an image stops when the next free code reaches this value.
     */
    private static final int MAX_STACK_SIZE = 4096;

    /**
     * 获取指定帧的图片
     */
    private Bitmap getFrame(int n) {
        // Walks n steps from the head; returns null when fewer than n+1 frames exist, and also for
        // frames stored as PNG paths, since those carry no bitmap.
        GifFrame currentFrame = firstFrame;
        int count = 0;
        while (currentFrame != null && count != n) {
            currentFrame = currentFrame.next;
            count++;
        }
        Bitmap value = null;
        if (currentFrame != null) {
            value = currentFrame.bitmap;
        }
        return value;
    }

    /**
     * Composed image of the previous frame, used as the starting canvas for the next frame unless
     * disposal method 3 swaps in an older one.
     */
    private Bitmap prevBitmap;

    /**
     * Points at the local table of the current image if it has one, otherwise at the global table;
     * its transparent entry is zeroed while that image is painted.
     */
    private int[] activeColorTable;

    /**
     * ARGB background from the global table; set to 0 when an image without a local table has a
     * transparent index equal to the background index.
     */
    private int backgroundColor;

    private Bitmap frameBitmap;

    private int[] globalColorTable;
    private int[] localColorTable;

    /**
     * One of the STATUS constants: decode starts at STATUS_OK, and any read or format problem
     * moves it to STATUS_FORMAT_ERROR, which ends the block loop.
     */
    private int status;

    /**
     * Logical screen size from the header; every composed frame bitmap is width by height,
     * whatever the image rectangle.
     */
    public int height;
    /**
     * Length byte of the last sub-block read; 0 marks a block terminator and -1 end of stream, and
     * both end the sub-block loops.
     */
    private int blockSize;
    private int backgroundColorIndex;

    private boolean interlaced;
    private int pixelSize;

    private boolean hasTransparency;

    private InputStream inputStream;

    /**
     * Color-table indices of the current image rectangle, row by row in stream order; reused
     * across frames and only grown when an image is larger.
     */
    private byte[] indexPixels;

    /**
     * LZW dictionary: prefixTable[code] is the code of the string minus its last byte and
     * suffixTable[code] is that last byte; pixelStack collects a string's bytes last-to-first so
     * popping yields them in order.
     */
    private short[] prefixTable;

    private byte[] suffixTable;

    private byte[] pixelStack;

    /**
     * Holds one data sub-block; 256 bytes suffice because a sub-block length is a single byte, at
     * most 255.
     */
    private byte[] blockBuffer;

    private int localColorTableSize;
    private int globalColorTableSize;

    /**
     * When true, frames are written as PNG files under cacheDir and the list stores paths instead
     * of bitmaps.
     */
    private boolean writePNG;
    private String cacheDir;

    /**
     * Repeat count from the NETSCAPE2.0 application extension; stays 1 when the stream has none.
     */
    private int loopCount;

    private AdCallback listener;

    private GifFrame firstFrame;
    /**
     * Number of images decoded so far; also the frame number passed to onResult.
     */
    private int frameCount;

    /**
     * Cursor for nextFrame; set to the head when the first frame is linked.
     */
    private GifFrame currentFrame;
    /**
     * transparentIndex, disposalMethod and hasTransparency come from the latest graphic control
     * extension and apply to the next image only; after each image they are reset and the disposal
     * moves into lastDisposalMethod.
     */
    private int transparentIndex;
    private int disposalMethod;
    private int lastDisposalMethod;

    /**
     * Delay of the next image in milliseconds.
     */
    private int frameDelay;
    private int frameLeft;
    private int frameTop;
    private int frameWidth;
    private int frameHeight;

    /**
     * Rectangle and background of the previous image, needed when its disposal method 2 clears
     * that area before the next image is drawn.
     */
    private int lastFrameLeft;
    private int lastFrameTop;
    private int lastFrameWidth;
    private int lastFrameHeight;
    private int lastBackgroundColor;

    public int width;

    private boolean hasGlobalColorTable;

    /**
     * False until the first nextFrame call, which returns the head without advancing.
     */
    private boolean iterationStarted;
    private boolean hasLocalColorTable;

    /**
     * Only stores the callback; nothing is read until the thread is started with a stream set.
     */
    public GifDecoder(AdCallback adCallback) {
        loopCount = 1;
        currentFrame = null;
        iterationStarted = false;
        blockBuffer = new byte[256];
        blockSize = 0;
        disposalMethod = 0;
        lastDisposalMethod = 0;
        hasTransparency = false;
        frameDelay = 0;
        listener = null;
        data = null;
        cacheDir = null;
        writePNG = false;

        listener = adCallback;
    }

    /**
     * Compresses the bitmap to PNG in cacheDir; any exception is printed and swallowed, so
     * decoding carries on even if the file is not written.
     */
    private void saveBitmap(Bitmap bitmap, String str) {
        try {
            File dir = new File(cacheDir + File.separator + str + ".png");
            FileOutputStream fileOutputStream = new FileOutputStream(cacheDir + File.separator + uniqueName() + ".png");

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Empties the directory recursively, then removes it; exceptions are ignored.
     */
    private void deleteDir(String dir) {
        try {
            clearDirectory(dir);
            File dirFile = new File(dir.toString());
            dirFile.delete();
        } catch (Exception ex) {

        }
    }

    /**
     * Deletes the files directly inside the path and recurses into each subdirectory before
     * removing it; the result is true only if at least one subdirectory was handled, and a missing
     * path or a plain file does nothing.
     */
    private boolean clearDirectory(String filepath) {
        File dir = new File(filepath);
        boolean hasCleared = false;
        if (dir.exists() && dir.isDirectory()) {
            String[] tempList = dir.list();
            for (int i = 0; i < tempList.length; ++i) {
                File temptFile;
                if (filepath.endsWith(File.separator)) {
                    temptFile = new File(filepath + tempList[i]);
                } else {
                    temptFile = new File(filepath + File.separator + tempList[i]);
                }
                if (temptFile.isFile()) {
                    temptFile.delete();
                } else if (temptFile.isDirectory()) {
                    clearDirectory(filepath + File.separator + tempList[i]);
                    deleteDir(filepath + File.separator + tempList[i]);
                    hasCleared = true;
                }


            }
        }
        return hasCleared;
    }

    /**
     * Reads ncolors RGB triplets and packs each into an opaque ARGB int, so bytes 0x12 0x34 0x56
     * give 0xFF123456; a short read sets STATUS_FORMAT_ERROR and returns null.
     */
    private int[] readColorTable(int ncolors) {

        int nbytes = 3 * ncolors;
        int[] tab = null;
        byte[] c = new byte[nbytes];
        int n = 0;
        try {
            n = inputStream.read(c);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (n < nbytes) {
            status = STATUS_FORMAT_ERROR;
        } else {
            // Slots past ncolors stay 0, so an index beyond a small table paints as transparent.
            tab = new int[256]; // max size to avoid bounds checks
            int i = 0;
            int j = 0;
            while (i < ncolors) {
                // Masking with 0xff turns the signed byte into 0..255 before shifting.
                int r = ((int) c[j++]) & 0xff;
                int g = ((int) c[j++]) & 0xff;
                int b = ((int) c[j++]) & 0xff;
                tab[i++] =  0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return tab;
    }

    /**
     * Names files by the current time in milliseconds.
     */
    private synchronized String uniqueName() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Resets the per-decode state, checks the header, reads the screen descriptor and global
     * table, then runs readContents; it reports the outcome once through onResult with -1, closes
     * the stream and returns the final status.
     */
    private int decode() {

        this.status = STATUS_OK;
        this.frameCount = 0;
        this.firstFrame = null;
        this.globalColorTable = null;
        this.localColorTable = null;

        if (inputStream != null) {

            boolean isErr = true;
            String head = "";
            // The first six bytes are signature and version; only the GIF prefix is checked, so
            // any version is accepted.
            for (int i = 0; i < 6; ++i) {
                head += ((char) readByte());
            }
            if (head.startsWith("GIF")) {
                isErr = false;
            }
            if (isErr) {
                this.status = STATUS_FORMAT_ERROR;
            } else {
                // 通用信息
                this.width = readShort();
                this.height = readShort();
                // The product is computed in long so a size whose pixel count overflows int is
                // rejected rather than wrapping.
                if (this.width <= 0 || this.height <= 0
                        || (long) this.width * this.height > Integer.MAX_VALUE) {
                    this.status = STATUS_FORMAT_ERROR;
                }
                int packed = readByte();

                this.hasGlobalColorTable = (packed & 0x80) != 0;

                // The low three bits give the table size as 2^(n+1): 0 gives 2 colors, 7 gives
                // 256.
                this.globalColorTableSize = 2 << (packed & 0x07);
                this.backgroundColorIndex = readByte();
                this.pixelSize = readByte();

                // The table is read only while the header is still valid; the background index is
                // checked against the table, which always has 256 slots.
                if (this.hasGlobalColorTable && !isError()) {
                    this.globalColorTable = readColorTable(globalColorTableSize);

                    if (this.globalColorTable != null
                            && this.backgroundColorIndex >= 0
                            && this.backgroundColorIndex < this.globalColorTable.length) {
                        this.backgroundColor = this.globalColorTable[this.backgroundColorIndex];
                    }
                }
            }
            // The checks above only set status, so this test decides whether any frames are
            // decoded at all.
            if (!isError()) {
                readContents();

                if (this.frameCount < 0) {
                    this.status = STATUS_FORMAT_ERROR;
                    listener.onResult(false, -1);
                } else {
                    // STATUS_FINISH marks a completed decode; nextFrame wraps around only once
                    // status has left STATUS_OK.
                    this.status = STATUS_FINISH;
                    listener.onResult(true, -1);
                }
            } else {
                listener.onResult(false, -1);
            }

            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No stream: nothing is read and the failure is still reported.
            this.status = STATUS_OPEN_ERROR;
            listener.onResult(false, -1);
        }

        return status;
    }

    private boolean isError() {
        return this.status != STATUS_OK;
    }

    /**
     * Returns the next byte as 0..255, or -1 at end of stream, which later fails as an unknown
     * block; an exception sets the format error and yields 0.
     */
    private int readByte() {
        int curByte = 0;
        try {
            curByte = this.inputStream.read();
        } catch (Exception e) {
            this.status = STATUS_FORMAT_ERROR;
        }
        return curByte;
    }

    /**
     * Reads one sub-block, a length byte then that many bytes, looping because read may return
     * fewer bytes than asked; returns the bytes actually read and sets the format error if the
     * stream ends early.
     */
    private int readBlock() {
        int n = 0;
        this.blockSize = readByte();
        if (this.blockSize > 0) {
            try {
                int count;
                while (n < this.blockSize) {
                    count = this.inputStream.read(this.blockBuffer, n, this.blockSize - n);
                    if (count == -1) {
                        break;
                    }
                    n += count;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (n < this.blockSize) {
                this.status = STATUS_FORMAT_ERROR;
            }
        }
        return n;
    }

    /**
     * Dispatches on block introducers of the GIF format until the trailer or an error: 0x2C image
     * descriptor, 0x21 extension, 0x3B trailer; a stray 0 is skipped and anything else, including
     * end of stream, is a format error.
     */
    private void readContents() {
        boolean isEnd = false;
        while (!isEnd && !isError()) {
            switch (readByte()) {
                case 0x2C: {
                    this.frameLeft = readShort();
                    this.frameTop = readShort();
                    this.frameWidth = readShort();
                    this.frameHeight = readShort();
                    // readShort goes negative only when a byte read hit end of stream, so this
                    // catches a truncated descriptor; the long product guards the size of
                    // indexPixels.
                    if (this.frameLeft < 0 || this.frameTop < 0
                            || this.frameWidth < 0 || this.frameHeight < 0
                            || (long) this.frameWidth * this.frameHeight > Integer.MAX_VALUE) {
                        this.status = STATUS_FORMAT_ERROR;
                    }

                    int packed = readByte();

                    this.hasLocalColorTable = (packed & 0x80) != 0;
                    this.interlaced = ((packed & 0x40) != 0);
                    // Same 2^(n+1) sizing as the global table; bit 0x40 marks interlaced row
                    // order.
                    this.localColorTableSize = 2 << (packed & 0x07);

                    if (this.hasLocalColorTable) {
                        this.localColorTable = readColorTable(this.localColorTableSize);
                        this.activeColorTable = this.localColorTable;
                    } else {
                        this.activeColorTable = this.globalColorTable;
                        // Without a local table, a background index equal to the transparent index
                        // makes the background transparent, which disposal method 2 later paints.
                        if (this.backgroundColorIndex == this.transparentIndex) {
                            this.backgroundColor = 0;
                        }
                    }
                    // An image needs some color table, and a transparent index must lie inside it
                    // before its entry can be zeroed.
                    if (this.activeColorTable == null
                            || (this.hasTransparency
                            && (this.transparentIndex < 0
                            || this.transparentIndex >= this.activeColorTable.length))) {
                        this.status = STATUS_FORMAT_ERROR;
                    }
                    int save = 0;
                    // Setting the transparent entry to 0 makes its pixels skipped during painting;
                    // save keeps the real color, restored once the frame is stored.
                    if (this.hasTransparency && !isError()) {
                        save = this.activeColorTable[this.transparentIndex];
                        this.activeColorTable[this.transparentIndex] = 0;
                    }
                    if (!isError()) {
                        // Pixel count of the image rectangle; fits in int because of the check
                        // above.
                        int s = this.frameWidth * this.frameHeight;

                        if (this.indexPixels == null
                                || this.indexPixels.length < s) {
                            this.indexPixels = new byte[s];
                        }
                        if (this.prefixTable == null) {
                            this.prefixTable = new short[MAX_STACK_SIZE];
                        }
                        if (this.suffixTable == null) {
                            this.suffixTable = new byte[MAX_STACK_SIZE];
                        }
                        if (this.pixelStack == null) {
                            this.pixelStack = new byte[MAX_STACK_SIZE + 1];
                        }
                        // LZW minimum code size; above 11 the initial width would pass the 12-bit
                        // limit, so it is rejected.
                        int dataSize = readByte();
                        if (dataSize < 0 || dataSize > 11) {
                            this.status = STATUS_FORMAT_ERROR;
                            break;
                        }
                        // With dataSize 8: clear is 256, endOfInformation 257, the first free code
                        // 258, and codes start 9 bits wide with mask 511.
                        int clear = 1 << dataSize;
                        int endOfInformation = clear + 1;
                        int available = clear + 2;
                        int oldCode = -1;
                        int codeSize = dataSize + 1;
                        int i;
                        int code;
                        int code2;
                        int pixelStackCount;
                        int firstcode;
                        int bits;
                        int datum;
                        int count;
                        int bi;
                        int codeMask = (1 << codeSize) - 1;
                        // Codes below clear stand for themselves: a single byte with no prefix.
                        for (code = 0; code < clear; code++) {
                            this.prefixTable[code] = 0;
                            this.suffixTable[code] = (byte) code;
                        }

                        code = 0;
                        code2 = 0;
                        pixelStackCount = 0;
                        firstcode = 0;
                        i = 0;
                        datum = 0;
                        bits = 0;
                        count = 0;
                        bi = 0;

                        // Each iteration outputs one pixel from pixelStack; when the stack is
                        // empty, the next code is taken from the bit stream and expanded onto it.
                        while (i < s) {
                            if (pixelStackCount == 0) {
                                // Codes are packed least significant bit first across sub-blocks,
                                // so bytes are added above the bits already held in datum until a
                                // whole code is there.
                                if (bits < codeSize) {
                                    if (count == 0) {
                                        count = readBlock();
                                        // Running out of data ends the image; the remaining pixels
                                        // get index 0 below.
                                        if (count <= 0) {
                                            break;
                                        }
                                        bi = 0;
                                    }
                                    datum += ((int) this.blockBuffer[bi] & 0xff)
                                            << bits;
                                    bits += 8;
                                    bi++;
                                    count--;
                                    continue;
                                }

                                code = datum & codeMask;
                                datum >>= codeSize;
                                bits -= codeSize;

                                // A code past the next free slot cannot be valid, and the end code
                                // finishes the image early.
                                if (code > available || code == endOfInformation) {
                                    break;
                                }
                                // Clear resets the code width and the dictionary back to the
                                // single-byte codes.
                                if (code == clear) {
                                    codeSize = dataSize + 1;
                                    codeMask = (1 << codeSize) - 1;
                                    available = clear + 2;
                                    oldCode = -1;
                                    continue;
                                }
                                // The first code after a clear is a literal: it is output directly
                                // and becomes the previous code.
                                if (oldCode == -1) {
                                    this.pixelStack[pixelStackCount++] = this.suffixTable[code];
                                    oldCode = code;
                                    firstcode = oldCode;

                                    continue;
                                }
                                code2 = code;
                                // A code equal to the next free slot means the previous string
                                // plus its own first byte; pushing firstcode now and expanding
                                // oldCode produces exactly that.
                                if (code == available) {
                                    this.pixelStack[pixelStackCount++] = ((byte) firstcode);
                                    code = oldCode;
                                }

                                // Follows prefixes back to a single-byte code, pushing bytes
                                // last-to-first, which the stack reverses.
                                while (code > clear) {
                                    this.pixelStack[pixelStackCount++] = this.suffixTable[code];
                                    code = this.prefixTable[code];
                                }

                                firstcode = this.suffixTable[code] & 0xff;

                                // With the dictionary full no entry can be added, and decoding of
                                // this image stops.
                                if (available >= MAX_STACK_SIZE) {
                                    break;
                                }
                                this.pixelStack[pixelStackCount++] = ((byte) firstcode);
                                // The new entry is the previous string extended by the first byte
                                // of the current one.
                                this.prefixTable[available] = ((short) oldCode);
                                this.suffixTable[available] = ((byte) firstcode);
                                available++;
                                // When the next free code no longer fits the width, the width
                                // grows one bit: at 512 with mask 511 it becomes 10 bits with mask
                                // 1023.
                                if ((available & codeMask) == 0
                                        && available < MAX_STACK_SIZE) {
                                    codeSize++;
                                    codeMask += available;
                                }
                                // code2 holds the code as read, before the special case replaced
                                // it, so the next entry is built from the correct previous string.
                                oldCode = code2;
                            }

                            // Pops one byte per pixel, giving pixels in encoded order.
                            pixelStackCount--;
                            this.indexPixels[i++] = this.pixelStack[pixelStackCount];
                        }
                        // Pixels not covered by the compressed data are set to index 0.
                        for (i = i; i < s; i++) {
                            this.indexPixels[i] = 0;
                        }
                        // Skips sub-blocks left after the end code so the next read is a block
                        // introducer.
                        skipBlocks();

                        if (!isError()) {
                            this.frameCount++;

                            this.frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                            // Full-screen ARGB canvas; it starts transparent unless a previous
                            // composition is copied in.
                            int[] dest = new int[width * height];

                            // lastDisposalMethod says how the previous image is removed before
                            // this one is drawn: 1 keeps it, 2 clears its rectangle, 3 restores
                            // the image before it.
                            if (this.lastDisposalMethod > 0) {
                                if (this.lastDisposalMethod == 3) {
                                    // frameCount already counts this image, so for the third frame
                                    // n ends at 0 and the first frame is restored; for the second
                                    // frame nothing earlier exists and the canvas starts empty.
                                    int n = this.frameCount - 2;
                                    if (n > 0) {
                                        n--;
                                        this.prevBitmap = getFrame(n);
                                    } else {
                                        this.prevBitmap = null;
                                    }
                                }
                                if (this.prevBitmap != null) {
                                    this.prevBitmap.getPixels(dest, 0, width, 0, 0, width, height);

                                    if (this.lastDisposalMethod == 2) {
                                        // The cleared rectangle takes the previous background
                                        // color, or stays fully transparent when the current image
                                        // has transparency.
                                        int c = 0;
                                        if (!this.hasTransparency) {
                                            c = this.lastBackgroundColor;
                                        }

                                        // Clipped to the screen: rows past height end the loop and
                                        // each row is cut at the right edge.
                                        for (int int1 = 0; int1 < this.lastFrameHeight; int1++) {
                                            int row = this.lastFrameTop + int1;
                                            if (row >= height) {
                                                break;
                                            }
                                            int n3 = row * width
                                                    + this.lastFrameLeft;

                                            int int2 = n3 + this.lastFrameWidth;
                                            if (row * width + width < int2) {
                                                int2 = row * width + width;
                                            }
                                            for (; n3 < int2; n3++) {
                                                dest[n3] = c;
                                            }
                                        }
                                    }
                                }
                            }
                            // 逐行写入当前帧，交错图按四遍扫描的顺序取行
                            int pass = 1;

                            // Interlaced images store rows in four passes: every 8th from 0, every
                            // 8th from 4, every 4th from 2, every 2nd from 1; for a height of 10,
                            // decoded rows land on image rows 0,8,4,2,6,1,3,5,7,9.
                            int interlaceStep = 8;
                            int interlaceStart = 0;

                            for (i = 0; i < this.frameHeight; i++) {
                                int sourcePos;
                                if (this.interlaced) {
                                    if (interlaceStart >= this.frameHeight) {
                                        pass++;
                                        switch (pass) {
                                            case 2:
                                                interlaceStart = 4;
                                                break;
                                            case 3:
                                                interlaceStart = 2;
                                                interlaceStep = 4;
                                                break;
                                            case 4:
                                                interlaceStart = 1;
                                                interlaceStep = 2;
                                                break;
                                        }
                                    }
                                    sourcePos = interlaceStart;
                                    interlaceStart += interlaceStep;
                                } else {
                                    sourcePos = i;
                                }
                                // sourcePos becomes the screen row for decoded row i; rows below
                                // the screen are skipped.
                                sourcePos += this.frameTop;

                                if (sourcePos >= height) continue;

                                int rowStart = sourcePos * width;

                                int destPos = rowStart + this.frameLeft;

                                int indexPos = i * this.frameWidth;

                                // The row is cut at the screen's right edge.
                                int endPos = destPos + this.frameWidth;
                                if (rowStart + width < endPos) {
                                    endPos = rowStart + width;
                                }

                                while (destPos < endPos) {

                                    // 当前帧中的第i个像素，由调色表中获得像素值
                                    int a = indexPixels[indexPos++] & 0xff;
                                    int cur = activeColorTable[a];
                                    // Only the zeroed transparent entry and unused table slots are
                                    // 0, because real colors carry alpha 0xff, so those pixels
                                    // leave the canvas showing through.
                                    if (cur != 0) {
                                        dest[destPos] = cur;
                                    }
                                    destPos++;
                                }
                            }

                            // The composed canvas becomes the frame bitmap in ARGB_4444.
                            this.frameBitmap = Bitmap.createBitmap(dest, width, height, Bitmap.Config.ARGB_4444);
                            // 加到列表后面
                            if (this.firstFrame == null) {
                                if (this.writePNG) {
                                    String name = uniqueName();
                                    this.firstFrame = new GifFrame(this.cacheDir + File.separator + name + ".png", this.frameDelay);
                                    saveBitmap(this.frameBitmap, name);
                                } else {
                                    this.firstFrame = new GifFrame(this.frameBitmap, this.frameDelay);
                                }
                                this.currentFrame = this.firstFrame;
                            } else {
                                GifFrame frame;
                                // Walks to the tail each time, since only the head is kept.
                                for (frame = this.firstFrame; frame.next != null; frame = frame.next) {
                                    ;
                                }
                                if (this.writePNG) {
                                    String name = uniqueName();
                                    frame.next = new GifFrame(this.cacheDir + File.separator + name + ".png", this.frameDelay);
                                    saveBitmap(this.frameBitmap, name);
                                } else {
                                    frame.next = new GifFrame(this.frameBitmap, this.frameDelay);
                                }
                            }

                            // Puts the real color back so a later image using the same table sees
                            // it.
                            if (this.hasTransparency) {
                                this.activeColorTable[this.transparentIndex] = save;
                            }
                            // The current image's disposal and rectangle are kept for the next
                            // one, and the control-extension values are reset so they do not carry
                            // into an image without its own extension.
                            this.lastDisposalMethod = this.disposalMethod;
                            this.lastFrameLeft = this.frameLeft;
                            this.lastFrameTop = this.frameTop;
                            this.lastFrameWidth = this.frameWidth;
                            this.lastFrameHeight = this.frameHeight;
                            this.prevBitmap = this.frameBitmap;
                            this.lastBackgroundColor = this.backgroundColor;
                            this.disposalMethod = 0;
                            this.hasTransparency = false;
                            this.frameDelay = 0;
                            this.localColorTable = null;
                            // Called after the frame is linked, so getFirstFrame already works
                            // when frame 1 is reported.
                            listener.onResult(true, frameCount);
                        }
                    }
                    break;
                }
                case 0x21:
                    switch (readByte()) {
                        // Graphic control extension: block size byte, packed flags, delay in
                        // hundredths of a second, transparent index, terminator; a delay of 10
                        // becomes 100 ms.
                        case 0xF9:
                            readByte();
                            int packed = readByte();
                            // Bits 2-4 hold the disposal method; 0, unspecified, is treated as 1,
                            // leave in place.
                            this.disposalMethod = (packed & 0x1c) >> 2;
                            if (this.disposalMethod == 0) {
                                this.disposalMethod = 1;
                            }
                            // 透明色
                            this.hasTransparency = (packed & 1) != 0;
                            // 帧的延迟
                            this.frameDelay = readShort() * 10;

                            // 透明色
                            this.transparentIndex = readByte();

                            // 终结字符
                            readByte();
                            break;
                        // Application extension: the first sub-block holds an 11-byte identifier;
                        // only NETSCAPE2.0 is parsed, the rest are skipped.
                        case 255:
                            // 应用扩展
                            readBlock();
                            String app = "";
                            for (int i = 0; i < 11; i++) {
                                app += (char) this.blockBuffer[i];
                            }
                            if (app.equals("NETSCAPE2.0")) {
                                readNetscapeExt();
                            } else {
                                // 不是我们想要的扩展头，不理
                                skipBlocks();
                            }
                            break;
                        // Comment, plain-text and unknown extensions are skipped sub-block by
                        // sub-block.
                        default:
                            skipBlocks();
                            break;
                    }
                    break;
                case 0x3B:
                    isEnd = true;
                    break;
                case 0x00:
                    break;
                default:
                    this.status = STATUS_FORMAT_ERROR;
                    break;
            }
        }
    }

    /**
     * Reads sub-blocks until the terminator; one starting with 1 carries a little-endian loop
     * count, so bytes 1, 0x05, 0x00 give 5.
     */
    private void readNetscapeExt() {
        do {
            readBlock();
            if (this.blockBuffer[0] == 1) {
                int b1 = this.blockBuffer[1] & 0xff;
                int b2 = this.blockBuffer[2] & 0xff;
                this.loopCount = (b2 << 8) | b1;
            }
        } while (blockSize > 0 && !isError());
    }

    /**
     * Little-endian, low byte first: 0x34 then 0x12 give 0x1234.
     */
    private int readShort() {
        return readByte() | (readByte() << 8);
    }

    /**
     * Consumes sub-blocks until a zero-length terminator, end of stream or an error.
     */
    private void skipBlocks() {
        do {
            readBlock();
        } while (blockSize > 0 && !isError());
    }

    /**
     * 释放所有帧及输入流
     */
    public final void clear() {
        // In bitmap mode each frame's bitmap is recycled and the head advanced, so the list is
        // unlinked from the decoder; in PNG mode the whole cache directory is deleted instead.
        GifFrame next = null; // next frame in list
        next = this.firstFrame;

        if (writePNG == false) {
            while (next != null) {

                if (next.bitmap != null && !next.bitmap.isRecycled()) {
                    next.bitmap.recycle();
                }
                next.bitmap = null;
                next = next.next;
                this.firstFrame = next;
            }
        } else {
            deleteDir(cacheDir);
        }
        if (this.inputStream != null) {
            try {
                this.inputStream.close();
            } catch (Exception e) {

            }
            this.inputStream = null;
        }
        this.data = null;
        // Status returns to STATUS_OK and the cursor is cleared; frameCount and iterationStarted
        // keep their values.
        this.status = GifDecoder.STATUS_OK;
        this.currentFrame = null;
    }

    /**
     * Must be set before the thread starts; run reads whatever stream is present when it begins.
     */
    public final void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * Grows while decoding runs, so other threads see a running count.
     */
    public final int getFrameCount() {
        return this.frameCount;
    }

    public final Bitmap getFirstFrame() {
        return getFrame(0);
    }

    /**
     * The first call returns the head without advancing. Later calls advance the cursor: while
     * status is STATUS_OK, as during decoding, it stops at the last decoded frame, and once
     * decoding has ended it wraps to the head after the last frame, looping playback.
     */
    public final GifFrame nextFrame() {
        GifFrame tempCurrentFrame = null;
        if (!this.iterationStarted) {
            this.iterationStarted = true;
            tempCurrentFrame = this.firstFrame;
        } else if (this.currentFrame == null) {
            tempCurrentFrame = null;
        } else {
            if (this.status == STATUS_OK) {
                if (this.currentFrame.next != null) {
                    this.currentFrame = this.currentFrame.next;
                }
            } else {
                this.currentFrame = this.currentFrame.next;
                if (this.currentFrame == null) {
                    this.currentFrame = this.firstFrame;
                }
            }
            tempCurrentFrame = this.currentFrame;
        }
        return tempCurrentFrame;
    }

    /**
     * Fallback source for run when no stream was set; dropped once wrapped in a stream.
     */
    private byte[] data;

    /**
     * Decodes on this thread, so every onResult call arrives off the UI thread; with neither
     * stream nor data nothing happens and no callback is made.
     */
    @Override
    public final void run() {
        if (inputStream != null) {
            decode();
        } else {
            if (data != null) {
                inputStream = new ByteArrayInputStream(data);
                data = null;
                decode();
            }
        }
    }

}
