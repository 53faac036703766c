/*
 * Describes one vector path, its command list plus fill, stroke and trim settings, as a value
 * whose equality covers all fourteen constructor fields. equals and hashCode read the same fields,
 * and nodes is compared as a list, so command order counts.
 */
package app.vector

import floats.FloatHashCombiner
import graphics.Brush
import hashing.HashUtils
import app.helpers.IntHashCombiner
import shapes.IntUtils
import writer.NodeWriter

internal class PathNode(
    val name: String,
    val nodes: List<PathCommand>,
    val fillType: Int,
    val fillBrush: Brush?,
    val fillAlpha: Float,
    val strokeBrush: Brush?,
    val strokeAlpha: Float,
    val strokeWidth: Float,
    val strokeLineCap: Int,
    val strokeLineJoin: Int,
    val strokeLineMiter: Float,
    val trimPathStart: Float,
    val trimPathEnd: Float,
    val trimPathOffset: Float
) : VectorNode() {
    override fun equals(other: Any?): Boolean {
        // Identity comes first, and it is the only way a node holding NaN in a Float field equals
        // itself, because the Float comparisons below follow IEEE rules where NaN differs from
        // NaN.
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val pathNode = other as PathNode
        // Line cap and join go through IntUtils.matches and NodeWriter.matches rather than ==.
        // Null brushes equal only null, and the Float fields treat 0f and -0f as equal.
        return name == pathNode.name && fillBrush == pathNode.fillBrush && fillAlpha == pathNode.fillAlpha && strokeBrush == pathNode.strokeBrush && strokeAlpha == pathNode.strokeAlpha && strokeWidth == pathNode.strokeWidth && IntUtils.matches(
            strokeLineCap,
            pathNode.strokeLineCap
        ) && NodeWriter.matches(
            strokeLineJoin,
            pathNode.strokeLineJoin
        ) && strokeLineMiter == pathNode.strokeLineMiter && trimPathStart == pathNode.trimPathStart && trimPathEnd == pathNode.trimPathEnd && trimPathOffset == pathNode.trimPathOffset && fillType == pathNode.fillType && nodes == pathNode.nodes
    }

    override fun hashCode(): Int {
        // Fields are folded from the name outward. name.hashCode() times 31 seeds the list fold,
        // and each brush hash (0 when null) is added before a further times 31. Every combiner
        // gets the running value and 31, and fillType is added last without a multiplier.
        return Integer.hashCode(fillType) + FloatHashCombiner.combine(
            trimPathOffset,
            FloatHashCombiner.combine(
                trimPathEnd,
                FloatHashCombiner.combine(
                    trimPathStart,
                    FloatHashCombiner.combine(
                        strokeLineMiter,
                        IntHashCombiner.combine(
                            strokeLineJoin,
                            IntHashCombiner.combine(
                                strokeLineCap,
                                FloatHashCombiner.combine(
                                    strokeWidth,
                                    FloatHashCombiner.combine(
                                        strokeAlpha,
                                        (FloatHashCombiner.combine(
                                            fillAlpha,
                                            (HashUtils.combine(
                                                nodes,
                                                name.hashCode() * 31,
                                                31
                                            ) + (fillBrush?.hashCode() ?: 0)) * 31,
                                            31
                                        ) + (strokeBrush?.hashCode() ?: 0)) * 31,
                                        31
                                    ),
                                    31
                                ),
                                31
                            ),
                            31
                        ),
                        31
                    ),
                    31
                ),
                31
            ),
            31
        )
    }
}
