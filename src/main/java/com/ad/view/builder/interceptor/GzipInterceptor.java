/*
 * Gzips large request bodies on the request side. On the response side it either inflates a gzip
 * body or decodes a plain one into UTF-8 JSON. postProcess calls compressRequest and preProcess
 * calls decompressResponse. The choice is made by errorCode, which RetryInterceptor fills from the
 * response's headerFound value.
 */
package com.ad.view.builder.interceptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipInterceptor implements PostProcessor, Worker{

    private final String tag = GzipInterceptor.class.getSimpleName();

    public void compressRequest(RequestParams param) {
        // Bodies of 500 bytes or less go out unchanged; a compressed body also sets cache mode 1.
        if (param.getRequestBody().length > 500) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            GZIPOutputStream zipOut = null;
            try {
                zipOut = new GZIPOutputStream(stream);
                zipOut.write(param.getRequestBody());
                // finish writes the remaining deflated data and the gzip trailer, so toByteArray
                // returns a complete gzip stream.
                zipOut.finish();
                param.setRequestBody(stream.toByteArray());
                param.setCacheMode(1);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (zipOut != null) {
                    try {
                        zipOut.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    @Override
    public void preProcess(Object item) {
        decompressResponse((RequestParams)item);
    }

    public void decompressResponse(RequestParams param) {
        if (!param.getCancelled()) {
            try {
                // Error code 1 marks a gzip body, inflated 256 bytes at a time until read returns
                // -1; this path replaces the body but sets no response JSON.
                if (param.getErrorCode() == 1) {
                    byte[] data = param.getResponseBody();
                    ByteArrayInputStream bais = new ByteArrayInputStream(data);
                    GZIPInputStream gzipIs = null;
                    try {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        gzipIs = new GZIPInputStream(bais);
                        byte[] buf = new byte[256];
                        int read;
                        while((read = gzipIs.read(buf)) >= 0) {
                            baos.write(buf, 0, read);
                        }
                        data = baos.toByteArray();
                        param.setResponseBody(data);
                    } finally {
                        if (gzipIs != null) {
                            try {
                                gzipIs.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (param.getResponseBody() != null) {
                        String ret = new String(param.getResponseBody(), "UTF-8");
                        param.setResponseJson(ret);
                    }
                }
            } catch (IOException e) {
                // Any failure, such as a body that is not valid gzip, is printed and leaves the
                // body as it was.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void postProcess(Object item) {
        compressRequest((RequestParams)item);
    }

}
