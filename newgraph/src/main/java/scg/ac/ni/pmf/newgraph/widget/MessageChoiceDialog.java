/*
 * Extends the JFace message dialog with a column of radio buttons, one per choice string, with the
 * defaultChoice index preselected. The buttons are built in createCustomArea. Before the dialog
 * goes away, close records the index of the selected button, so getChoice is meaningful only after
 * the dialog has closed.
 */
package scg.ac.ni.pmf.newgraph.widget;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class MessageChoiceDialog extends MessageDialog
{
    private String[] choices;
    private int defaultChoice;
    private Button[] choiceButtons;
    private int choice;
    
    
    public MessageChoiceDialog(Shell parentShell, String dialogTitle,
            Image dialogTitleImage, String dialogMessage, int dialogImageType,
            String[] dialogButtonLabels, int defaultIndex,
            String[] choices_, int defaultChoice_)
    {
        super(parentShell, dialogTitle, dialogTitleImage, dialogMessage,
                dialogImageType, dialogButtonLabels, defaultIndex);
        choices = choices_;
        defaultChoice = defaultChoice_;
    }
    
    protected Control createCustomArea(Composite parent) {

        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout gridLayout=new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.marginWidth = 0;
        composite.setLayout(gridLayout);

        choiceButtons = new Button[choices.length];
        
        for (int i = 0; i < choices.length; i++)
        {
            choiceButtons[i] = new Button(composite, SWT.RADIO);
            choiceButtons[i].setText(choices[i]);
            // An out-of-range defaultChoice, such as -1, leaves every button unselected.
            if (i == defaultChoice)
            {
                choiceButtons[i].setSelection(true);
            }
        }
        
        return super.createCustomArea(parent);
    }
    
    public int getChoice()
    {
        // Stays 0, or keeps the earlier value, when no button was selected at close.
        return choice;
    }
    
    /**
     * Requires createCustomArea to have run, since choiceButtons is only filled there.
     */
    public boolean close()
    {
        // Read the selection before the buttons are disposed
        for (int i = 0; i < choiceButtons.length; i++)
        {
            if (choiceButtons[i].getSelection())
            {
                // SWT radio buttons sharing one composite are mutually exclusive, so the first
                // selected index is the one chosen.
                choice = i;
                break;
            }
            
        }
        
        return super.close();
    }
}
