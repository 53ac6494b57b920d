/*
 * Keeps one batch ID per ad unit together with the time it was stored. getBatchId returns the ID
 * only while the entry is young enough, peekBatchId ignores its age, and removeBatch drops the
 * entry.
 */
package qualaTo

object AdBatchCache {

    private data class BatchInfo(val batchId: String, val createTime: Long)

    private val batches = mutableMapOf<String, BatchInfo>()

    /** 存储一个 adUnitId 的 batchId */
    fun storeBatch(adUnitId: String, batchId: String) {
        /**
         * Storing again for the same unit replaces the ID and restarts its age.
         */
        batches[adUnitId] = BatchInfo(batchId, System.currentTimeMillis())
    }

    /**
     * 获取 batchId，并执行超时检查
     * @return batchId 或空字符串（若未找到或已超时）
     */
    fun getBatchId(adUnitId: String): String {
        val info = batches[adUnitId] ?: return ""
        val elapsed = System.currentTimeMillis() - info.createTime
        // The limit is inclusive: 30*60*1000 = 1,800,000 ms, so an entry exactly that old still
        // returns its ID.
        return if (elapsed <= 30 * 60 * 1000) {   // 30分钟内
            info.batchId
        } else {
            // 超时：保留数据但返回空串
            ""
        }
    }

    /** 删除一个 adUnitId 的 batch 记录 */
    fun removeBatch(adUnitId: String) {
        batches.remove(adUnitId)
    }

    /** 获取 batchId（忽略超时，直接取缓存值） */
    fun peekBatchId(adUnitId: String): String? {
        return batches[adUnitId]?.batchId
    }
}
