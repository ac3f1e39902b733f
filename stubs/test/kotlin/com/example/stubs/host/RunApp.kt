// Stand-in for the device (Robolectric is the host here): starts the conversion server, opens the
// app from its launcher activity and saves a picture of what the screen shows to
// target/screen.png. Run it with: mvn -B test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
package com.example.stubs.host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.module_zqc_pdf_converter.remote.repostitory.RemoteFile
import com.example.stubs.server.ConversionServer
import com.torvato.app.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {

    @Test
    fun run() {
        System.setProperty(RemoteFile.SERVER_PROPERTY, ConversionServer().start().baseUrl)
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val view = activity.window.decorView
            val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(picture))
            val file = File("target/screen.png")
            file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen saved to " + file.absolutePath)
        }
    }
}
