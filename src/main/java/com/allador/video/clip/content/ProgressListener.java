/*
 * One callback that receives the current length as an int.
 */
package com.allador.video.clip.content;

public interface ProgressListener {

    void onProgress(int currentLength);
}
