/*
 * Finds every generated view binding class in the compiled output and calls its static inflate
 * method on each one. Failures are collected instead of thrown, so one run reports every broken
 * layout at once.
 */
package com.pelretra.isiclite

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Every binding class inflates its layout, so a missing view, id or resource fails here. */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // Reads class files from target/classes, so the app must already be compiled there. The
        // non-null assertion fails if the folder is missing.
        val names = File("target/classes/com/pelretra/isiclite/databinding").list()!!
            .filter { it.endsWith("Binding.class") }
        // Guards against a folder that exists but holds too few bindings, which would otherwise
        // pass with almost nothing checked.
        assertTrue(names.size > 150)
        val failures = names.mapNotNull { name ->
            val type = Class.forName("com.pelretra.isiclite.databinding." + name.removeSuffix(".class"))
            runCatching {
                val binding = type.getMethod(
                    "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
                ).invoke(null, inflater, FrameLayout(context), false) as ViewBinding
                binding.root
            }.exceptionOrNull()?.let { "$name: ${it.cause ?: it}" }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
