/*
 * Keeps a stack of tool panels above a base tool and posts named events whenever that stack
 * changes. onAttach must run first. It sets up the menu configuration, creates the stack with the
 * StateHandler and pushes the tool named by toolId, and the getters that read the top entry depend
 * on this. openTool pushes onto the current stack. enterTool cuts the stack back to the base and
 * then pushes. leaveTool pops one entry once the panel agrees. resetToolStack pops down to the
 * base. An id that resolves to no descriptor makes enterTool and openTool fall back to
 * resetToolStack.
 */
package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import models.ToolDescriptor
import android.util.Log
import java.lang.reflect.InvocationTargetException
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface
import ly.img.android.pesdk.backend.model.state.manager.SettingsModel
import ly.img.android.pesdk.ui.panels.AbstractToolPanel

/** State, storing the current toolStack and allowing to navigate through the different tools.*/
class UiStateMenu : ImglyState() {

    class ToolStackEntry(val descriptor: ToolDescriptor, val panel: AbstractToolPanel)
    class ToolStack(val settingsHolder: StateHandler) :
        ArrayList<ToolStackEntry>() {

        /**
         * Builds the panel through its class's constructor that takes a StateHandler and appends
         * an entry only if that succeeds and allowedByLicense returns true. A missing class or a
         * refused license is logged and leaves the stack unchanged. Any other reflection failure
         * is rethrown wrapped in a RuntimeException.
         */
        fun addTool(descriptor: ToolDescriptor) {
            var panel: AbstractToolPanel? = null
            try {
                val newPanel = descriptor.panelClass.getConstructor(StateHandler::class.java)
                    .newInstance(settingsHolder)
                if (newPanel.allowedByLicense()) {
                    panel = newPanel
                } else {
                    Log.e("IMGLY", "Your license do not cover this feature")
                }
            } catch (e: NoClassDefFoundError) {
                Log.e("IMGLY", "Panel class not found, you may not have included the package", e)
            } catch (e: InstantiationException) {
                throw RuntimeException(e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException(e)
            } catch (e: NoSuchMethodException) {
                throw RuntimeException(e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e)
            }
            if (panel != null) {
                add(ToolStackEntry(descriptor, panel))
            } else {
                Log.e("IMGLY", "Panel class not found, you may not have included the package")
            }
        }
    }

    lateinit var toolStack: ToolStack

    override fun onAttach(stateHandler: StateHandler) {
        super.onAttach(stateHandler)

        // With a StateHandler holder, the main menu config is registered by class name. Otherwise
        // it is created directly, but only when standalone creation is allowed.
        val settingsHolder: SettingsHolderInterface? = settingsHolderReference.get()
        if (settingsHolder is StateHandler) {
            settingsHolder.register(
                SettingsModel::class.java,
                "ly.img.android.pesdk.ui.model.state.UiConfigMainMenu"
            )
        } else {
            if (!standaloneAllowed) {
                throw SettingsModel.CreationNotAllowedException()
            }
            // Without a state handler the main menu config is only instantiated directly.
            try {
                UiConfigMainMenu::class.java.newInstance()
            } catch (e: IllegalAccessException) {
                throw RuntimeException(e)
            } catch (e: InstantiationException) {
                throw RuntimeException(e)
            } catch (e: ClassNotFoundException) {
                throw RuntimeException(e)
            }
        }

        toolStack = ToolStack(stateHandler)
        // The id must resolve to a descriptor whose panel can be created. The getters below read
        // the top entry, and the !! throws if the lookup returns null.
        toolStack.addTool(UiState.findItemWithId(this.toolId)!!)
        postEvent("UiStateMenu.TOOL_STACK_CHANGED", false)
        postEvent("UiStateMenu.ENTER_TOOL", false)
    }


    /**
     * Lazy, so ProgressState is looked up on the first close click rather than when the state is
     * built.
     */
    private val progressState: Lazy<ProgressState> = lazy { getState(ProgressState::class.java) }

    var toolIdOverride: String? = null

    val currentTool: ToolDescriptor
        get() = topEntry.descriptor

    /**
     * Reads the last element. On an empty stack the index is -1, which throws
     * IndexOutOfBoundsException.
     */
    val topEntry: ToolStackEntry
        get() = toolStack[toolStack.lastIndex]

    val currentPanel: AbstractToolPanel
        get() = topEntry.panel

    val toolId: String
        get() = toolIdOverride ?: "imgly_tool_mainmenu"

    /**
     * Set while resetToolStack pops entries, so a nested call from a detaching panel or an event
     * listener does nothing.
     */
    var isClearing = false

    fun onCloseClicked() {
        // The close event is suppressed while ProgressState is locked.
        if (!progressState.value.locked.get()) {
            postEvent("UiStateMenu.CLOSE_CLICKED", false)
        }
    }

    fun resetToolStack() {
        if (toolStack.size > 1 && !isClearing) {
            isClearing = true
            // Pops everything but the base. For example, a size of 4 gives 3 removals. Because
            // size is at least 2 here, diff becomes true and LEAVE_TOOL is posted.
            val initLoop = toolStack.size - 1
            var diff = false
            repeat(initLoop) {
                diff = true
                toolStack.removeLastOrNull()?.panel?.detach(false)
            }

            postEvent("UiStateMenu.TOOL_STACK_CHANGED", false)
            postEvent(
                if (diff) {
                    "UiStateMenu.LEAVE_TOOL"
                } else {
                    "UiStateMenu.ENTER_TOOL"
                },
                false
            )
            postEvent("UiStateMenu.ENTER_GROUND", false)
            isClearing = false
        }
    }

    fun enterTool(toolId: String) {
        val description = UiState.findItemWithId(toolId)
        if (description != null) {
            // Re-entering the tool already on top only refreshes its panel and posts no events.
            if (topEntry.descriptor == description) {
                topEntry.panel.refresh()
                return
            }


            var diff = false
            // Collapses to the base before pushing. For example, a size of 3 removes 2 entries. At
            // size 1 nothing is removed, diff stays false and ENTER_TOOL is posted.
            repeat(toolStack.size - 1) {
                diff = true
                toolStack.removeAt(toolStack.size - 1).panel.detach(false)
            }

            toolStack.addTool(description)
            postEvent("UiStateMenu.TOOL_STACK_CHANGED", false)
            postEvent(
                if (diff) {
                    "UiStateMenu.LEAVE_TOOL"
                } else {
                    "UiStateMenu.ENTER_TOOL"
                },
                false
            )
        } else {
            this.resetToolStack()
        }
    }

    fun openTool(toolId: String) {
        val description = UiState.findItemWithId(toolId)
        if (description != null) {
            // Unlike enterTool, lower entries are kept, so a later leaveTool returns to the tool
            // underneath.
            if (description == topEntry.descriptor) {
                postEvent("UiStateMenu.REFRESH_PANEL", false)
            } else {
                toolStack.addTool(description)
                postEvent("UiStateMenu.TOOL_STACK_CHANGED", false)
                postEvent("UiStateMenu.ENTER_TOOL", false)
            }
        } else {
            this.resetToolStack()
        }
    }

    fun leaveTool(revert: Boolean) {
        // The base entry is never popped.
        if (toolStack.size > 1) {
            val currentEntry = topEntry
            val panel = currentEntry.panel
            if (panel.canDetach()) {

                // Posted before removal, so listeners still see the leaving panel as the top
                // entry.
                postEvent(
                    if (revert) {
                        "UiStateMenu.CANCEL_AND_LEAVE"
                    } else {
                        "UiStateMenu.ACCEPT_AND_LEAVE"
                    },
                    false
                )

                // Order matters here. The entry is removed first, then the panel is detached with
                // the revert flag, its changes are reverted only when reverting, and onDetach runs
                // last.
                toolStack.remove(currentEntry)
                panel.detach(revert)
                if (revert) {
                    panel.revertChanges()
                }
                panel.onDetach()

                postEvent("UiStateMenu.TOOL_STACK_CHANGED", false)
                postEvent(
                    if (revert) {
                        "UiStateMenu.LEAVE_AND_REVERT_TOOL"
                    } else {
                        "UiStateMenu.LEAVE_TOOL"
                    },
                    false
                )

                // Signals that only the base tool remains.
                if (toolStack.size == 1) {
                    postEvent("UiStateMenu.ENTER_GROUND", false)
                }
            } else panel.onDetachPrevented(revert)
        }
    }
}
