/*
 * Checks the start command end to end. It writes a 40x20 JPEG, runs AppStart with call and args
 * set as system properties, as the command line would set them, and reads the rewritten file back.
 * The properties are cleared in finally so later tests in the same JVM do not inherit them.
 */
package com.bradelix

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.JUnitCore

/** The start command run as the README gives it, on a photo of the user's own (read and written outside Android). */
class AppStartTest {
  @Test fun startCommandTurnsTheUsersPhotoWithItsOwnPixels() {
    // 40x20, red left and blue right.
    val photo = File.createTempFile("photo", ".jpg").apply { deleteOnExit() }
    val image = BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until 40) for (y in 0 until 20) image.setRGB(x, y, if (x < 20) Color.RED.rgb else Color.BLUE.rgb)
    ImageIO.write(image, "jpg", photo)
    // mvn -q test -Dtest=AppStart -Dcall=MediaUtils.rotateImageToMatchSensorOrientation -Dargs='["file:///.../photo.jpg",90]'
    System.setProperty("call", "MediaUtils.rotateImageToMatchSensorOrientation")
    System.setProperty("args", """["file://${photo.path}",90]""")
    try {
      // runClasses runs AppStart in this JVM, so the properties set here reach its
      // System.getProperty reads.
      assertTrue(JUnitCore.runClasses(AppStart::class.java).wasSuccessful())
    } finally {
      System.clearProperty("call"); System.clearProperty("args")
    }
    // Turned clockwise, decoded and drawn for real: the red half on top, the blue half below.
    val turned = ImageIO.read(photo)
    // A 90° turn swaps the sides: 40 wide by 20 high becomes 20 wide by 40 high.
    assertEquals(listOf(20, 40), listOf(turned.width, turned.height))
    val top = Color(turned.getRGB(10, 10)); val bottom = Color(turned.getRGB(10, 30))
    // JPEG compression shifts colours, so loose thresholds are used rather than exact RGB values.
    // Point (10,10) lies in the top half and (10,30) in the bottom half.
    assertTrue("$top $bottom", top.red > 200 && top.blue < 60 && bottom.blue > 200 && bottom.red < 60)
  }
}
