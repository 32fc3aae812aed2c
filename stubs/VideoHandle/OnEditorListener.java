// Stand-in for EpMedia's OnEditorListener: the result of an ffmpeg edit
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
