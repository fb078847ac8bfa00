/*
 * Stand-in for the Tencent COS Android SDK, which no registry serves: a small working replacement
 * with only the members the SDK calls. It stores objects under the app's files dir.
 */
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(Throwable cause) {
        super(cause);
    }
}
