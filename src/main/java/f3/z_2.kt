package f3

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.FlutterAssetManager
import java.io.File
import java.io.IOException

/**
 * Handles one message whose layout depends on m: 0, 1, or any other value. Each branch sends
 * exactly one reply unless its casts before the try fail.
 */
class z_2(val n: i_2, val m: Int) : BasicMessageChannel.MessageHandler<Any?> {
  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    when (m) {
      0 -> {
        val input = message as List<Any?>
        val a0 = input[0] as Long
        val wrapped: List<Any?> =
          try {
            val binding = n.a
            (binding.api as c_2).a(a0, binding.manager as FlutterAssetManager)
            listOf<Any?>(null)
          } catch (exception: Throwable) {
            // Errors are replied as a three-item list: a_2 supplies its own m, n and o. Any other
            // Throwable gives its simple class name, toString, and cause plus stack trace.
            if (exception is a_2) {
              listOf(exception.m, exception.n, exception.o)
            } else {
              listOf(
                exception.javaClass.simpleName,
                exception.toString(),
                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
              )
            }
          }
        // Success is a one-item list holding null.
        reply.reply(wrapped)
      }
      1 -> {
        val input = message as List<Any?>
        val manager = input[0] as FlutterAssetManager
        val path = input[1] as String
        val wrapped: List<Any?> =
          try {
            val entries: List<String> =
              try {
                // A null listing becomes an empty list. An IOException keeps only its message, so
                // the error reply names RuntimeException.
                manager.a.list(path)?.asList() ?: ArrayList()
              } catch (exception: IOException) {
                throw RuntimeException(exception.message)
              }
            listOf(entries)
          } catch (exception: Throwable) {
            if (exception is a_2) {
              listOf(exception.m, exception.n, exception.o)
            } else {
              listOf(
                exception.javaClass.simpleName,
                exception.toString(),
                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
              )
            }
          }
        reply.reply(wrapped)
      }
      else -> {
        val input = message as List<Any?>
        val manager = input[0] as FlutterAssetManager
        val path = input[1] as String
        val wrapped: List<Any?> =
          try {
            // The path is appended after File.separator, e.g. "d" and "x.png" give "d/x.png".
            listOf((manager.b.m as S2.e_2).d.b + File.separator + path)
          } catch (exception: Throwable) {
            if (exception is a_2) {
              listOf(exception.m, exception.n, exception.o)
            } else {
              listOf(
                exception.javaClass.simpleName,
                exception.toString(),
                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
              )
            }
          }
        reply.reply(wrapped)
      }
    }
  }
}
