/*
 * Creates dimensions and cubes from XML template files and saves them back by clicking popup
 * items, on the workspace's Dimensions and Cubes folder nodes and on object nodes. click answers
 * each file chooser with the given paths and records and confirms each message pane, so tests
 * check the messages list. A frame built for each test lets a selected node's editor be changed.
 * Rolling back OLAPI afterwards shows which changes were committed.
 */
package oracle.olap.awm.navigator.node.olapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import oracle.olap.awm.StandIn;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeMapDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.ULevelDO;
import oracle.olap.awm.dataobject.olapi.ULevelMapDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.aw.WorkspaceNode;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * DIM-TEMPLATE and CUBE-TEMPLATE: Create from Template on the workspace's Dimensions and Cubes
 * folders, Save to Template on a dimension or cube node; the test answers the file chooser.
 */
class TemplateTest extends StandIn.WorkspaceTest {
    /**
     * The create items' action commands equal these resource strings; the save item uses the fixed
     * command below.
     */
    private static final String CREATE_DIMENSION = ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.FROM.XML");
    private static final String CREATE_CUBE = ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.CREATE.FROM.XML");
    private static final String SAVE = "action_save_xml";

    /**
     * Collects the text of each message pane in the order shown; JUnit builds a new instance per
     * test by default, so each test starts with an empty list.
     */
    private final List<String> messages = new ArrayList<String>();
    private AwmFrame frame;
    private BaseNode dimensions;
    private BaseNode cubes;

    @BeforeEach
    void openFrame() throws Exception {
        // The frame is built on the event thread; a separate WorkspaceNode supplies the folders,
        // dimensions at index 0 and cubes at index 1.
        SwingUtilities.invokeAndWait(() -> frame = new AwmFrame(ws.getDatabaseDO()));
        Vector folders = new WorkspaceNode(ws).getChildren();
        dimensions = (BaseNode) folders.get(0);
        cubes = (BaseNode) folders.get(1);
    }

    @AfterEach
    void closeFrame() {
        frame.dispose();
    }

    /**
     * Clicks the node's popup item with the command, chooses the files in the file chooser and
     * notes the text of each message shown.
     */
    private void click(BaseNode node, String command, Object... files) throws Exception {
        // A dialog holding a file chooser gets all the files selected and approved; otherwise a
        // message pane's text is recorded and OK is set.
        Timer timer = StandIn.onDialog(d -> {
            JFileChooser chooser = StandIn.find(d, JFileChooser.class);
            JOptionPane pane = StandIn.find(d, JOptionPane.class);
            if (chooser != null) {
                File[] chosen = new File[files.length];
                for (int i = 0; i < files.length; i++)
                    chosen[i] = new File(files[i].toString());
                chooser.setSelectedFiles(chosen);
                chooser.approveSelection();
            } else if (pane != null) {
                messages.add(String.valueOf(pane.getMessage()));
                pane.setValue(JOptionPane.OK_OPTION);
            }
        });
        SwingUtilities.invokeAndWait(() -> {
            for (Component c : node.getPopupMenu(null).getComponents())
                if (c instanceof JMenuItem && command.equals(((JMenuItem) c).getActionCommand()))
                    ((JMenuItem) c).doClick();
        });
        timer.stop();
    }

    /** The child of the folder with the name. */
    private static BaseNode child(BaseNode folder, String name) {
        // Matches on the node's toString, which here is the object name; null when no child
        // matches.
        for (Object node : folder.getChildren())
            if (node.toString().equals(name))
                return (BaseNode) node;
        return null;
    }

    @Test
    void createdFromTheSamplesSavedAndCreatedBack(@TempDir Path dir) throws Exception {
        // Imports two dimension templates in one chooser selection, then the cube template.
        click(dimensions, CREATE_DIMENSION, "stubs/templates/TIME.XML", "stubs/templates/PRODUCT.XML");
        click(cubes, CREATE_CUBE, "stubs/templates/SALES.XML");
        click(dimensions, CREATE_DIMENSION, "stubs/templates/TIME.XML");
        // Importing TIME a second time fails, and that is the only message from the three imports.
        assertEquals(List.of(ResourceUtils.getString("IMPORT.TEMPLATE.SUCCEED.ERR", "TIME already exists")), messages);
        // after the rollback of a failed import, an edit of the cube held since before is stored
        BaseNode sales = child(cubes, "SALES");
        // The sales node is taken before a failed import of a file that is not a template, whose
        // message becomes the second entry.
        click(dimensions, CREATE_DIMENSION, Files.writeString(dir.resolve("NOTES.XML"), "Not a template"));
        SwingUtilities.invokeAndWait(() -> {
            frame.nodeSelected(sales);
            // Finds the field showing "Sales", the cube's long name, and changes it.
            StandIn.find(frame.getContentPane(), JTextField.class, f -> f.getText().equals("Sales")).setText("Revenue");
            StandIn.button(frame.getContentPane(), "Apply").doClick();
        });
        // The assertion below shows that the Apply edit survives this rollback.
        ws.getDatabaseDO().rollbackOLAPI();
        assertEquals("Revenue", ((UCubeDO) child(cubes, "SALES").getDataObject()).getLongName());

        click(child(dimensions, "TIME"), SAVE, dir.resolve("TIME.XML"));
        click(child(cubes, "SALES"), SAVE, dir.resolve("SALES.XML"));
        // Removes and commits both objects so they can be created again from the saved files.
        ws.getSchema().removeCube(((UCubeDO) child(cubes, "SALES").getDataObject()).getCube());
        ws.getSchema().removeDimension(((UDimensionDO) child(dimensions, "TIME").getDataObject()).getDimension());
        ws.commitOLAPI();
        // hierarchy level maps without a key expression are dropped on import
        Path time = dir.resolve("TIME.XML");
        // Inserts an empty hierarchyLevelMap element before every dimensionLevel element of the
        // saved template.
        Files.writeString(time, Files.readString(time).replace("<dimensionLevel ", "<hierarchyLevelMap/><dimensionLevel "));
        click(dimensions, CREATE_DIMENSION, time);
        click(cubes, CREATE_CUBE, dir.resolve("SALES.XML"));
        // Both re-imports add no message, leaving only the two from before.
        assertEquals(2, messages.size());
        ws.getDatabaseDO().rollbackOLAPI(); // what follows was committed

        UDimensionDO timeDO = (UDimensionDO) child(dimensions, "TIME").getDataObject();
        List<String> levels = new ArrayList<String>();
        for (ULevelDO l : timeDO.getLevelDOs())
            levels.add(l.getName() + ":" + l.getLongName());
        // Levels come back in template order with their long names.
        assertEquals(List.of("YEAR:Year", "QUARTER:Quarter", "MONTH:Month"), levels);
        // The third level, MONTH, keeps its key column.
        assertEquals("GLOBAL.TIME_DIM.MONTH_ID", ((ULevelMapDO) timeDO.getDimensionMapDO().getLevelDOs().get(2)).getColumn());
        for (MdmHierarchyLevel hl : ((MdmLevelHierarchy) timeDO.getDimension().getHierarchies().get(0)).getHierarchyLevels())
            assertNull(hl.getHierarchyLevelMap());
        UCubeMapDO map = ((UCubeDO) child(cubes, "SALES").getDataObject()).getCubeMapDO();
        // The second measure maps to UNITS, and the first dimension's join links the MONTH_ID
        // columns of the two tables.
        assertEquals("GLOBAL.SALES_FACT.UNITS", map.getMeasureDOs().get(1).getColumn());
        assertEquals("GLOBAL.TIME_DIM.MONTH_ID = GLOBAL.SALES_FACT.MONTH_ID",
                     map.getDimensionDOs().get(0).getCubeJoinMapDO().getColumn());
    }

    @Test
    void unreadableFileAndNoCubeShowTheErrorAndRollBack(@TempDir Path dir) throws Exception {
        // A file that is not XML, used by both failing imports below.
        Path text = Files.writeString(dir.resolve("NOTES.XML"), "Not a template");
        click(dimensions, CREATE_DIMENSION, text);
        // With a dimension template and the bad file, the cube import fails and TIME is not left
        // behind.
        click(cubes, CREATE_CUBE, "stubs/templates/TIME.XML", text);
        assertNull(ws.getSchema().findTopLevelObject("TIME"));
        // With only a dimension template, the import reports that no cube is held and again leaves
        // no TIME.
        click(cubes, CREATE_CUBE, "stubs/templates/TIME.XML");
        assertNull(ws.getSchema().findTopLevelObject("TIME"));
        // The XML parser's own message, which follows the error text after a blank line.
        String parser = "only whitespace content allowed before start tag and not N (position: START_DOCUMENT seen N... @1:2) ";
        assertEquals(List.of("Cannot create the dimension from template " + text + ".\n\n" + parser,
                             "Cannot create the cube from template " + text + ".\n\n" + parser,
                             "The template files hold no cube."), messages);
    }
}
