/*
 * Builds a binary tree in which each node holds a list of matches. Children can be set through the
 * properties or through the chainable setters, which return the node so a tree can be built in one
 * expression. Depth and descendant counts are worked out recursively from the node downward.
 * cleanup merges a lone child's matches into its parent.
 */
package ru.cydatra.android.model.tournament.playoff

import java.io.Serializable
import ru.cydatra.android.model.match.Match

class MatchesBinaryNode(vararg value: Match) : Serializable {

    /**
     * The vararg matches are copied into a mutable list so that cleanup can append to it later.
     */
    val value: ArrayList<Match> = ArrayList<Match>(value.size).apply { addAll(value) }
    var left: MatchesBinaryNode? = null
    var right: MatchesBinaryNode? = null

    companion object {
        private const val serialVersionUID = 1L
    }

    // Chainable setter; the JVM name keeps it apart from the property setter
    @JvmName("setLeft_2")
    fun setLeft(left: MatchesBinaryNode?): MatchesBinaryNode {
        this.left = left
        return this
    }

    // Chainable setter; the JVM name keeps it apart from the property setter
    @JvmName("setRight_2")
    fun setRight(right: MatchesBinaryNode?): MatchesBinaryNode {
        this.right = right
        return this
    }

    operator fun get(index: Int): Match {
        return value[index]
    }

    fun computeNumberOfLevels(): Int {
        val lDepth = if (left != null) left!!.computeNumberOfLevels() else 0
        val rDepth = if (right != null) right!!.computeNumberOfLevels() else 0
        // A leaf returns 1. A root whose only child is a left leaf returns max(1, 0) + 1 = 2.
        return if (lDepth > rDepth) lDepth + 1 else rDepth + 1
    }

    fun computeNumberOfChildrenOnLastLevel(): Int {
        // Each existing child adds 1 plus its own count, so every descendant is counted. A root
        // with two leaf children gives 2.
        val lNum = if (left == null) 0 else left!!.computeNumberOfChildrenOnLastLevel() + 1
        val rNum = if (right == null) 0 else right!!.computeNumberOfChildrenOnLastLevel() + 1

        return lNum + rNum
    }

    fun cleanup(): MatchesBinaryNode {
        // Only a node with exactly one child is merged. That child's matches are appended here,
        // and the child, with any subtree below it, is detached.
        if (left == null && right != null) {
            value.addAll(right!!.value)
            right = null
        } else if (right == null && left != null) {
            value.addAll(left!!.value)
            left = null
        }
        // Recursion runs after the merge, so it only visits the children that remain.
        left?.cleanup()
        right?.cleanup()
        return this
    }
}
