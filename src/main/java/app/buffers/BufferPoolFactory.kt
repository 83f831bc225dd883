/*
 * Builds the pool as a BufferList filled with one newly allocated 16384-byte heap ByteBuffer for
 * each configured buffer; a count of zero gives an empty pool.
 */
package app.buffers

import app.config.PoolConfig
import app.pool.BufferList
import app.pool.BufferPool
import java.nio.ByteBuffer

object BufferPoolFactory {

    @JvmStatic
    fun createBufferPool(poolConfig: PoolConfig): BufferPool {
        val bufferCount = poolConfig.source.settings.bufferCount
        val bufferList = BufferList(bufferCount)

        for (i in 0 until bufferCount) {
            val buffer: ByteBuffer = ByteBuffer.allocate(16384)

            bufferList.add(buffer)
        }

        return bufferList
    }
}
