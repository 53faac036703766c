/*
 * Walks a file or directory tree lazily as a sequence of files. Each iterator keeps a stack of
 * walk states, one per directory being listed. A state yields its own root and then its children,
 * or its children and then its root, according to direction. When a state yields a child that is a
 * directory, the iterator pushes a new state for that child instead of emitting it, so the child's
 * own state decides when the directory appears. A root that is neither a directory nor a file
 * yields an empty sequence.
 */
package app.files

import java.io.File
import java.util.ArrayDeque

/**
 * A sequence which walks over the directory and it's subdirectories.
 *
 * Depending on [direction], directories are visited
 * either before (*top-down*) or after (*bottom-up*) their files and subdirectories.
 */
class FileTreeWalk(
    private val root: File,
    private val direction: WalkDirection
) : Sequence<File> {
    /**
     * State of the walk over a single root file or directory.
     */
    abstract class WalkState(val root: File) {
        /**
         * Calculate next file to be visited
         */
        abstract fun nextFile(): File?
    }

    /**
     * State of the walk over a directory, either top-down or bottom-up.
     */
    abstract class DirectoryState(rootDir: File) : WalkState(rootDir)

    /**
     * Every call starts a new walk with its own stack, so the sequence can be iterated more than
     * once, and each walk lists directories again.
     */
    override fun iterator(): Iterator<File> = FileTreeIterator()

    private inner class FileTreeIterator : AbstractIterator<File>() {
        /**
         * The top of the stack is the directory being listed now; the entries below it are
         * ancestors that resume when the top is used up.
         */
        private val stack = ArrayDeque<WalkState>()

        init {
            // A root that does not exist reaches done() here, so the first hasNext() returns
            // false.
            if (root.isDirectory) {
                stack.push(directoryState(root))
            } else if (root.isFile) {
                stack.push(SingleFileState(root))
            } else {
                done()
            }
        }

        override fun computeNext() {
            var nextFile: File? = null
            while (true) {
                // An empty stack means every state has been used up, which is the only way the
                // walk ends.
                val topState = stack.peek()
                if (topState == null) {
                    nextFile = null
                    break
                }
                nextFile = topState.nextFile()
                if (nextFile == null) {
                    // we don't have anything to visit in this directory, or already finished with it
                    stack.pop()
                    continue
                }
                // For example, in a top-down walk of a with subdirectory b, state(a) yields a,
                // which equals its root, so a is emitted; then it yields b, so state(b) is pushed,
                // and on the next pass it yields b as its own root.
                if (nextFile == topState.root || !nextFile.isDirectory || stack.size >= Int.MAX_VALUE) {
                    break
                }
                // push exactly one new state on each visit
                stack.push(directoryState(nextFile))
            }
            if (nextFile != null) {
                setNext(nextFile)
            } else {
                done()
            }
        }

        /**
         * The direction is fixed for the whole walk, so every directory gets the same kind of
         * state.
         */
        private fun directoryState(rootDir: File): DirectoryState {
            return when (direction) {
                WalkDirection.TOP_DOWN -> TopDownDirectoryState(rootDir)
                WalkDirection.BOTTOM_UP -> BottomUpDirectoryState(rootDir)
            }
        }

        /*
         * Visit directory before subdirectories and files
         */
        private inner class TopDownDirectoryState(rootDir: File) : DirectoryState(rootDir) {
            private var rootVisited = false
            /**
             * A null value means the directory has not been listed yet; listing happens only once,
             * after the root has been returned.
             */
            private var children: Array<File>? = null
            private var childIndex = 0

            override fun nextFile(): File? {
                when {
                    !rootVisited -> {
                        // visit the only root file
                        rootVisited = true
                        return root
                    }
                    children != null && childIndex < children!!.size -> {
                        // visit all other files
                        return children!![childIndex++]
                    }
                    children == null -> {
                        // walk into subdirectories
                        children = root.listFiles()
                        // listFiles() returns null for a directory it cannot read, and an empty
                        // array for an empty one; both return null so the iterator pops this
                        // state.
                        if (children != null && children!!.isNotEmpty()) {
                            return children!![childIndex++]
                        }
                        return null
                    }
                    else -> return null
                }
            }
        }

        /*
         * Visit directory after subdirectories and files
         */
        private inner class BottomUpDirectoryState(rootDir: File) : DirectoryState(rootDir) {
            private var rootVisited: Boolean = false
            private var children: Array<File>? = null
            private var childIndex: Int = 0
            /**
             * This flag keeps an unreadable directory from being listed again on every call; its
             * root is still yielded once.
             */
            private var failed = false

            override fun nextFile(): File? {
                if (!failed && children == null) {
                    // walk into subdirectories
                    children = root.listFiles()
                    if (children == null) {
                        failed = true
                    }
                }

                return when {
                    children != null && childIndex < children!!.size -> {
                        // visit all files
                        children!![childIndex++]
                    }
                    // Because childIndex has already moved past a child directory before its state
                    // is pushed, that directory's whole subtree is emitted before the parent
                    // returns here.
                    !rootVisited -> {
                        // visit LAST the only root file
                        rootVisited = true
                        root
                    }
                    else -> null
                }
            }
        }

        /*
         * Handle case of root parameter pointing to file instead of directory
         */
        private inner class SingleFileState(rootFile: File) : WalkState(rootFile) {
            private var visited = false

            /**
             * A single file is yielded exactly once, and then its state is popped.
             */
            override fun nextFile(): File? = if (visited) {
                null
            } else {
                visited = true
                root
            }
        }
    }
}
