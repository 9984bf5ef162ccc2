/*
 * Fills a radio field with two items and pushes a third. It checks that setValue selects the
 * matching button before and after popItem removes the pushed item.
 */
package pnm.ui;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** A radio field selects the button of the value set, also after an item is pushed or popped. */
public class UIRadioFieldTest {

    @Test
    public void setValueAfterPushAndPopSelectsTheButtonOfThatValue() {
        UIRadioField field = new UIRadioField(null, true, true, false);
        field.setItems(new Vector<Object>(Arrays.asList("one", "two")),
                new Vector<Object>(Arrays.asList(1, 2)), 2);
        field.pushItem("zero", 0);
        field.setValue(Integer.valueOf(1));
        assertEquals(Integer.valueOf(1), field.getSelectedButton().getValue());
        field.setValue(Integer.valueOf(0));
        assertEquals(Integer.valueOf(0), field.getSelectedButton().getValue());
        // popItem returns 0, the value of the pushed "zero".
        assertEquals(0, field.popItem());
        field.setValue(Integer.valueOf(2));
        assertEquals(Integer.valueOf(2), field.getSelectedButton().getValue());
    }
}
