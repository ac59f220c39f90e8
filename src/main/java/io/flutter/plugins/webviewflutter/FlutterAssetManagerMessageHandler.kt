/*
 * Serves three asset-manager calls from the Dart side over a basic message channel, with the call
 * picked by the kind fixed at construction. Kind 0 registers the binding's asset manager in the
 * binding's instance manager under a Dart-supplied identifier. Kind 1 lists the asset names under
 * a path, and any other kind builds a file path under the Flutter assets directory. Each message
 * is a list of positional arguments, and each reply is a list: one item on success, three on
 * failure.
 */
package io.flutter.plugins.webviewflutter

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel
import java.io.File
import java.io.IOException

/**
 * Handles one message whose layout depends on kind: 0, 1, or any other value. Each branch sends
 * exactly one reply unless its casts before the try fail.
 */
class FlutterAssetManagerMessageHandler(val api: PigeonApiFlutterAssetManager, val kind: Int) : BasicMessageChannel.MessageHandler<Any?> {
  /**
   * Kind is a val, so one handler instance always serves the same call.
   */
  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    when (kind) {
      0 -> {
        val input = message as List<Any?>
        val identifier = input[0] as Long
        val wrapped: List<Any?> =
          try {
            val binding = api.binding
            // The stored object is binding.manager, not anything from the message, which supplies
            // only the key; for example, [7] stores that manager under 7.
            binding.instanceManager.addDartCreatedInstance(binding.manager, identifier)
            listOf<Any?>(null)
          } catch (exception: Throwable) {
            // Errors are replied as a three-item list: AndroidWebKitError supplies its own code,
            // message and details. Any other Throwable gives its simple class name, toString, and
            // cause plus stack trace.
            if (exception is AndroidWebKitError) {
              listOf(exception.code, exception.message, exception.details)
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
        // Unlike kind 0, this branch takes the manager from the message itself.
        val manager = input[0] as FlutterAssetManager
        val path = input[1] as String
        val wrapped: List<Any?> =
          try {
            val entries: List<String> =
              try {
                // A null listing becomes an empty list. An IOException keeps only its message, so
                // the error reply names RuntimeException.
                manager.assetManager.list(path)?.asList() ?: ArrayList()
              } catch (exception: IOException) {
                throw RuntimeException(exception.message)
              }
            // The whole listing is a single item, so the reply nests it, e.g. [["a.png"]] or [[]]
            // for a missing folder.
            listOf(entries)
          } catch (exception: Throwable) {
            if (exception is AndroidWebKitError) {
              listOf(exception.code, exception.message, exception.details)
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
            listOf(manager.flutterAssets.flutterLoader.flutterApplicationInfo.flutterAssetsDir + File.separator + path)
          } catch (exception: Throwable) {
            if (exception is AndroidWebKitError) {
              listOf(exception.code, exception.message, exception.details)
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
