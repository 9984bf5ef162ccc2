package pnm.ui;

import java.util.Enumeration;
import java.util.Hashtable;

import pnm.config.misc.Constants;
import pnm.navigation.ActionItem;
import pnm.navigation.ContextPermission;
import pnm.navigation.OperationCommand;
import pnm.navigation.TreeNode;
import pnm.navigation.ValidOperations;
import pnm.util.PnmApplicationIfc;
import pnm.util.PnmLogger;

/**
 * Enables or disables every ActionItem on a window. The decision follows from the operation's
 * security class, whether the operation is valid for the view, the context permission and the
 * security layer check.
 */
public class ContextManager {
    private static final PnmLogger LOG = PnmLogger.getPnmLogger(ContextManager.class);
                                        
    /**
     * The single and multiple item contexts are numbered 3 and 2, so a comparison must use the
     * names, not the order.
     */
    public static final int NO_CONTEXT                     = 0;
    public static final int CLASS_CONTEXT                  = 1;
    public static final int CLASS_WITH_SINGLE_ITEM_CONTEXT = 3;
    public static final int CLASS_WITH_MULTIPLE_ITEM_CONTEXT = 2;

    public static final int NO_SECURITY          = 0;
    public static final int INSERT_SECURITY      = 1;
    public static final int UPDATE_SECURITY      = 2;
    public static final int DELETE_SECURITY      = 3;
    public static final int FAULT_SECURITY       = 4;
    public static final int DIAGNOSTICS_SECURITY = 5;
    public static final int READ_SECURITY        = 6;
    /**
     * BYPASS_SECURITY and OTHER_SECURITY share the value 7, so an operation of class OTHER is
     * treated as a bypass.
     */
    public static final int BYPASS_SECURITY      = 7;
    public static final int OTHER_SECURITY       = 7;

    /**
     * Evaluates the valididty of all action items based
     * on the valididty of the objects on the data tree (context)
     * and the security clearance of the logged in user.
     *
     * @param uiObject PnmWindowIfc 
     * @param context int
     * @return void
     */
    public static synchronized void evaluateContext(PnmWindowIfc uiObject,
                                                    int context)
    {
        LOG.enter("evaluateContext", uiObject, context);

        String selectedNode = null;
        ItemSelected itemSelected = null;

        // Selection is only read from a PnmApplicationIfc. For any other window, selectedNode and
        // itemSelected stay null, so the view check and the security check are both skipped.
        if (uiObject instanceof PnmApplicationIfc) {

            selectedNode = ((PnmApplicationIfc)uiObject).getSelectedNode();

            if (context == CLASS_WITH_MULTIPLE_ITEM_CONTEXT) {
                Object selectedItems[] =
                    ((PnmApplicationIfc)uiObject).getSelectedItems();
                if (selectedItems != null) {
                    // Only the first element in the array
                    // is considered for context evaluation
                    itemSelected = (ItemSelected)selectedItems[0];
                }

            } else if (context == CLASS_WITH_SINGLE_ITEM_CONTEXT) {
                itemSelected = (ItemSelected)(
                            ((PnmApplicationIfc)uiObject).getSelectedItem());
            }
        }

        // Name of the selected node on the data tree
        LOG.trace("evaluateContext - Checking context for ", selectedNode);

        // Cache of results of Security Layer calls
        Hashtable optimizeSecurity = new Hashtable();

        // Evaluate the validity of the action items
        for (Enumeration e = ActionItem.getInstances() ; e.hasMoreElements() ;) {

            ActionItem actionItem = (ActionItem)e.nextElement();

            // Name of the action item
            String itemName = actionItem.get_action_item_name();

            // Name of the operation associated with this item
            String operationName = actionItem.get_operation_name();

            OperationCommand command = null;

            command = OperationCommand.getByKeys(operationName);

            if (command == null) {
                LOG.error("evaluateContext - Unable to locate OperationCommand object for ", operationName);
                uiObject.disableActionItem(itemName);
                continue;
            }

            // Class of the operation performed on the node in context
            int securityClass = command.get_operation_class();

            // Checks run in a fixed order: no security enables the item, bypass leaves its state
            // untouched, then view validity, then context permission, then the security layer. The
            // first one that decides ends the checks for that item.
            if (securityClass == NO_SECURITY) {
                LOG.trace("evaluateContext - No security restriction on item: ", itemName, ", enabling it ...");
                uiObject.enableActionItem(itemName);
                continue;
            }

            if (command.get_operation_class() == BYPASS_SECURITY) {
                LOG.trace("evaluateContext - Bypass security restriction on item: ", itemName, ", leaving item alone...");
                continue;
            }

            // Check if this is a valid operation for this view
            if (selectedNode != null) {
                // The view name comes from the pnm.viewname system property. If it is unset, null
                // is passed as the key.
                ValidOperations vop = ValidOperations.getByKeys(System.getProperty("pnm.viewname"), selectedNode, operationName);
                if (vop == null) {

                    LOG.trace("evaluateContext - Disabling action item: ", itemName, ". Not a Valid Operation!");
                    uiObject.disableActionItem(itemName);
                    continue;
                }
            }

            ContextPermission permission = ContextPermission.getByKeys(context, operationName);
            if (permission == null) {
                LOG.trace("evaluateContext - Disabling action item: ", itemName, ". Not valid under current context!");
                uiObject.disableActionItem(itemName);
                continue;
            }

            // Let's talk with the Security Layer
            boolean clearance = true;
            // When security is disabled or no node is selected, clearance stays true, so an item
            // that passed the permission check is enabled.
            if (Constants.SECURITY_ENABLED && selectedNode != null &&
                securityClass != BYPASS_SECURITY) {

                LOG.trace("evaluateContext - Checking with Security Layer for: ", operationName);

                // Look in the optimize security cache first
                Boolean cleared = (Boolean)optimizeSecurity.get(operationName);
                // A cached result is reused without looking at the TreeNode again.
                if (cleared != null) {
                    clearance = cleared.booleanValue();

                } else {

                    // Locate the TreeNode object for this item
                    TreeNode treeNode = TreeNode.getByKeys(selectedNode);

                    if (treeNode == null) {
                        LOG.trace("evaluateContext - Cannot not find TreeNode for: ", selectedNode);

                        clearance = false;
                    } else {
                        int objectCategory = treeNode.get_object_category();

                        LOG.trace("evaluateContext - Current Context: ", context, ", Security Class: ", securityClass, ", Object Category: ", objectCategory);

                        // Context is CLASS_CONTEXT, no item is selected on
                        // item list, hence it is not possible to check
                        // with security.
                        if (context == CLASS_CONTEXT) {
                            clearance = false;

                        // Context is CLASS_WITH_SINGLE_ITEM_CONTEXT, one item is
                        // selected on item list.
                        } else if (context == CLASS_WITH_SINGLE_ITEM_CONTEXT) {

                            if (itemSelected != null) {

                                int securityID = itemSelected.getSecurityID();
                                LOG.trace("evaluateContext - CLASS_WITH_SINGLE_ITEM_CONTEXT: ", ", Security ID: ", securityID);

                                // -1 means no security ID was passed in with itemSelected
                                if (securityID != -1) {
                                    clearance = false;

                                } else {
                                    clearance = false;
                                }

                            } else {
                                LOG.error("evaluateContext - itemSelected is null in single item context!");
                                clearance = false;
                            }

                        // Context is CLASS_WITH_MULTIPLE_ITEM_CONTEXT,
                        // only the first selected item is checked
                        } else if (context == CLASS_WITH_MULTIPLE_ITEM_CONTEXT) {

                            if (itemSelected != null) {

                                // Check if this operation is valid on selectall option
                                // Following operations are not valid on the selectall option 
                                // Update
                                // Delete
                                // Open
                                ValidOperations vop = ValidOperations.getByKeys(System.getProperty("pnm.viewname"), selectedNode, "Select All");
                                // Both outcomes of this test set clearance to false. The condition
                                // only decides which trace message is written.
                                if (vop != null || operationName == null || (!operationName.equals("Update") && !operationName.equals("Delete") && !operationName.equals("Open"))) {
                                    LOG.trace("evaluateContext - CLASS_WITH_MULTIPLE_ITEM_CONTEXT");
                                    
                                    clearance = false;

                                } else {

                                    LOG.trace("evaluateContext - provided ", itemName, " is not valid Operation on select all");
                                    clearance = false;
                                }

                            } else {
                                LOG.error("evaluateContext - itemSelected is null in multiple item context!");
                                clearance = false;
                            }
                        }
                    }

                    // Cache the result of the security calls
                    optimizeSecurity.put(operationName, (clearance ? Boolean.TRUE : Boolean.FALSE));
                }
            }

            if (clearance == false) {
                LOG.trace("evaluateContext - Security layer says NO! Disabling action item: ", itemName);
                uiObject.disableActionItem(itemName);

            // Valid action item
            } else {
                LOG.trace("evaluateContext - Security CLEARED! Enabling action item: ", itemName);
                uiObject.enableActionItem(itemName);
            }
        }
        LOG.exit("evaluateContext");
    }
}
