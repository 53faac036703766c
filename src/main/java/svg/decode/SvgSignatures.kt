/*
 * UTF-8 byte patterns the factory matches when checking for SVG.
 */
package svg.decode

import bytes.ByteData

object SvgSignatures {
    val svgTag = ByteData.encodeUtf8("<svg")
    val openAngle = ByteData.encodeUtf8("<")
}
