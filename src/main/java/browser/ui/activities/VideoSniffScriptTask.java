/*
 * Unless the feature is reported disabled, hands the activity's messageHandler a what-69 message
 * carrying a javascript: URL that measures video boxes on the page.
 */
package browser.ui.activities;

import android.os.Message;

import custom.BrowserDataHelper;

class VideoSniffScriptTask implements Runnable {

    final VideoSniffResultTask resultTask;

    VideoSniffScriptTask(final VideoSniffResultTask task) {
        this.resultTask = task;
    }

    @Override
    public void run() {
        if (BrowserDataHelper.isFeatureDisabled()) {
            return;
        }
        Message message = new Message();
        message.what = 69;
        // The script calls yj_sniff_gotarg_video and reports each video with a non-zero box as
        // viewport fractions, so a 300 px tall box in a 600 px window gives 0.5. With no videos it
        // measures iframes, but the count passed stays 0.
        message.obj = "javascript:try {yj_sniff_gotarg_video();try{var videosize=0;var videos=document.querySelectorAll(\"video\");if(videos){videosize=videos.length}if(videos.length==0){videos=document.querySelectorAll(\"iframe\")}for(var m=0;m<videos.length;m++){var video=videos[m];var box=video.getBoundingClientRect();if(box.height>0&&box.width>0){JSInterface.setVideoParm(videosize,box.height/window.innerHeight,box.width/window.innerWidth,box.left/window.innerWidth,(box.top)/window.innerHeight)}}}catch(e){};}catch(e){}";
        resultTask.callback.task.activity.messageHandler.sendMessage(message);
    }
}
