/*
 * Static cache of upload configurations keyed by upload name, and of pending blocks keyed by
 * configuration name. takeUploadNames returns the block names to upload. On a normal pass it
 * removes the whole list. On a retry pass it keeps only blocks with fewer than three retries,
 * increments their counts and stores just those back. prunePending cuts a configuration's list
 * down to blocks never retried. Every method is synchronized on the class, and pending is also
 * locked wherever lists are swapped.
 */
package unnamed;

import com.baidu.uaq.agent.android.customtransmission.APMUploadConfigure;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class UploadConfigureCache {
    public static final Logger4 log = LogConstants.log;
    public static final ConcurrentHashMap<String, APMUploadConfigure> configures = new ConcurrentHashMap<String, APMUploadConfigure>();
    public static final ConcurrentHashMap<String, ArrayList<BlockData>> pending = new ConcurrentHashMap<String, ArrayList<BlockData>>();

    public static synchronized ConcurrentHashMap<String, APMUploadConfigure> getConfigures() {
        return configures;
    }

    public static synchronized ArrayList<String> takeUploadNames(String configureName, Boolean ifUploadFail) {
        ArrayList<String> uploadNames = new ArrayList();
        ArrayList<BlockData> uploadBlockList = new ArrayList();
        synchronized (pending) {
            ArrayList<BlockData> blockList = (ArrayList) pending.get(configureName);
            // A null result means nothing is pending, so callers must handle null as well as an
            // empty list.
            if (blockList == null || blockList.size() == 0) {
                return null;
            }
            if (ifUploadFail.booleanValue()) {
                // Blocks that have already been retried three times are dropped
                for (int iter = 0; iter < blockList.size(); iter++) {
                    if (((BlockData) blockList.get(iter)).retryCount < 3) {
                        uploadBlockList.add(blockList.get(iter));
                        ((BlockData) blockList.get(iter)).retryCount++;
                        uploadNames.add(((BlockData) blockList.get(iter)).block);
                    }
                }
                putPending(configureName, uploadBlockList);
            } else {
                for (BlockData block : blockList) {
                    uploadNames.add(block.block);
                }
                pending.remove(configureName);
            }
        }
        return uploadNames;
    }

    public static synchronized void addConfigure(APMUploadConfigure configure) {
        // A configuration is only registered while the agent state is at least 1. Otherwise the
        // call only logs an error.
        if (AgentManager.instance.state < 1) {
            log.error("Agent has shutdown when add Upload Configure");
        } else {
            configures.put(configure.getUploadName(), configure);
        }
    }

    public static synchronized void putPending(String blockName, ArrayList<BlockData> uploadBlockList) {
        synchronized (pending) {
            pending.put(blockName, uploadBlockList);
        }
    }

    public static synchronized void prunePending(String configureName, Boolean ifUploadFail) {
        // When ifUploadFail is true, a list must already be pending for configureName, because it
        // is iterated without a check.
        ArrayList<BlockData> blockList = (ArrayList) pending.get(configureName);
        if (ifUploadFail.booleanValue()) {
            ArrayList<BlockData> uploadBlockList = new ArrayList();
            for (BlockData block : blockList) {
                // Keeps only blocks that no retry pass has handed out yet.
                if (block.retryCount == 0) {
                    uploadBlockList.add(block);
                }
            }
            putPending(configureName, uploadBlockList);
        }
    }
}
