/*
 * Checks that Resource.map applies its function to the data while the status, message and status
 * code carry over. Here that is 200 for the success and 500 for the error.
 */
package app.resource

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ResourceTest {

    @Test
    fun mapTransformsDataAndKeepsStatus() {
        val doubled = Resource.success(3).map { it!! * 2 }
        assertEquals(ApiCallStatus.SUCCESS, doubled.status)
        assertEquals(6, doubled.data)
        assertEquals(200, doubled.statusCode)

        // The error holds null data and it!! would throw on null, so this passes only if map
        // leaves the null data alone.
        val failed = Resource.error<Int>(null, "offline").map { it!! * 2 }
        assertNull(failed.data)
        assertEquals("offline", failed.message)
        assertEquals(500, failed.statusCode)
    }
}
