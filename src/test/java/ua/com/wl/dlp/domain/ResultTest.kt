/*
 * Checks Result chaining. A Success goes through map and flatMap and runs onSuccess and then
 * onComplete. An Error skips map and onSuccess, runs onError with its cause and then onComplete,
 * and dataOrNull returns null for it.
 */
package ua.com.wl.dlp.domain

import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test

class ResultTest {
    @Test
    fun successRunsItsBranchesAndMaps() {
        val calls = mutableListOf<String>()
        // 2 becomes 20 through map, and flatMap then wraps "20!".
        val result = Result.Success(2)
            .map { it * 10 }
            .flatMap { Result.Success("$it!") }
            .onSuccess { calls += "success $it" }
            .onError { calls += "error" }
            .onComplete { calls += "complete" }
        assertEquals(listOf("success 20!", "complete"), calls)
        assertEquals("20!", result.dataOrNull())
    }

    @Test
    fun errorSkipsMappingAndKeepsItsCause() {
        val calls = mutableListOf<String>()
        val cause = IOException("offline")
        val result: Result<Int> = Result.Success(1).flatMap { Result.Error(cause) }
        result.map { calls += "map"; it }
            .onSuccess { calls += "success" }
            .onError { calls += "error ${it.message}" }
            .onComplete { calls += "complete" }
        assertEquals(listOf("error offline", "complete"), calls)
        assertEquals(null, result.dataOrNull())
    }
}
