/*
 * Builds an editing screen for one anomaly's properties and sends the edited result to the server.
 * initProperty overrides the ScreenTuner hook: it lets the base class handle each property first,
 * then for the three list-valued property classes wraps every existing element in an editable row
 * inside a Complex, behind an ExpandContainer. Each row container parses its own text fields in
 * isValid and again in getNode, so getNode can throw on text that isValid would reject.
 * onPressSave sends only when the screen's isValid returns true; it then writes the state to NBT,
 * packs it with the stored name and x, y, z into a CPacketAnomalyEdit and closes.
 */
package org.zalvetro.stalker.anomaly.side.client.gui;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.nbt.NBTTagCompound;

import org.zalvetro.stalker.anomaly.common.CircusNode;
import org.zalvetro.stalker.anomaly.common.network.NetworkManager;
import org.zalvetro.stalker.anomaly.common.property.CircusNodeListProperty;
import org.zalvetro.stalker.anomaly.common.property.LocationListProperty;
import org.zalvetro.stalker.anomaly.common.property.Property;
import org.zalvetro.stalker.anomaly.common.property.PropertyMap;
import org.zalvetro.stalker.anomaly.common.property.RandomLocationListProperty;
import org.zalvetro.stalker.anomaly.common.utils.Location;
import org.zalvetro.stalker.anomaly.common.utils.RandomLocation;
import org.zalvetro.stalker.anomaly.common.utils.RotationSide;
import org.zalvetro.stalker.anomaly.side.client.network.CPacketAnomalyEdit;

public class ScreenAnomalyTuner extends ScreenTuner {

    /**
     * Sent unchanged in the edit packet so the server can match the edit; the screen itself never
     * changes it.
     */
    private final String name;
    /**
     * Copied into CPacketAnomalyEdit on save together with name; nothing else in this class reads
     * them.
     */
    private final int x, y, z;

    public ScreenAnomalyTuner(String name, int x, int y, int z, PropertyMap propertyMap) {
        super(propertyMap);
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    protected void initProperty(Class<? extends Property> propertyClass, Property property, Object value) {
        // The base handling runs for every property class; the branches below only add list
        // editors for the three list types, and any other class gets nothing more here.
        super.initProperty(propertyClass, property, value);
        if(propertyClass == CircusNodeListProperty.class) {
            CircusNodeListProperty circusNodeListProperty = (CircusNodeListProperty)property;
            // createNode builds a blank row; for circus nodes that is the one-argument
            // constructor, which fills every field from the CircusNode DEFAULT_ constants.
            Complex complex = new Complex(circusNodeListProperty) {
                @Override
                protected ContainerNode createNode() {
                    return new CircusNodeContainer(this);
                }
            };
            // The unchecked cast assumes the value for a CircusNodeListProperty is a List of
            // CircusNode; any other element type throws ClassCastException inside this loop, not
            // at the cast.
            for(CircusNode node : (List<CircusNode>)value) {
                complex.add(new CircusNodeContainer(complex, node), getContainersAmount());
            }
            // Only the ExpandContainer is passed to addContainer; the Complex and the rows added
            // above reach the screen through that wrapper.
            addContainer(new ExpandContainer(complex, "Add Node"));
        } else if(propertyClass == LocationListProperty.class) {
            LocationListProperty locationListProperty = (LocationListProperty)property;
            Complex complex = new Complex(locationListProperty) {
                @Override
                protected ContainerNode createNode() {
                    // A new location row starts at 0.0, 64.0, 0.0, using the Location constructor
                    // without yaw or pitch arguments.
                    return new LocationNodeContainer(this, new Location(0.0, 64.0, 0.0));
                }
            };
            // Same unchecked cast pattern: the value must be a List of Location, or the loop
            // throws ClassCastException.
            for(Location node : (List<Location>)value) {
                complex.add(new LocationNodeContainer(complex, node), getContainersAmount());
            }
            addContainer(new ExpandContainer(complex, "Add Location"));
        } else if(propertyClass == RandomLocationListProperty.class) {
            RandomLocationListProperty locationListProperty = (RandomLocationListProperty)property;
            Complex complex = new Complex(locationListProperty) {
                @Override
                protected ContainerNode createNode() {
                    // The default chance of 1.0 appears as 100.0 in the row's percentage field
                    // (1.0 * 100.0, capped by Math.min at 100.0).
                    return new RandomLocationNodeContainer(this, new RandomLocation(0.0, 64.0, 0.0, 1.0));
                }
            };
            for(RandomLocation node : (List<RandomLocation>)value) {
                complex.add(new RandomLocationNodeContainer(complex, node), getContainersAmount());
            }
            addContainer(new ExpandContainer(complex, "Add Location"));
        }
    }

    @Override
    protected int getContentWidth() {
        // Fixed content width of 300 handed back to ScreenTuner.
        return 300;
    }

    @Override
    protected void onPressSave() {
        // If validation fails, nothing is sent and the screen stays open, so the user can correct
        // the rows.
        if(isValid()) {
            NBTTagCompound nbtTagCompound = new NBTTagCompound();
            writeToNBTTagCompound(nbtTagCompound);
            // The whole property state travels as one NBT compound; name and x, y, z are the
            // values given to the constructor.
            NetworkManager.getInstance().getChannel().sendToServer(new CPacketAnomalyEdit(name, x, y, z, nbtTagCompound));
            close();
        }
    }

    /**
     * One editable row for a CircusNode: seven inputs, each with a right-aligned caption on its
     * left and a range hint on its right, stacked vertically by updateLayout.
     */
    protected class CircusNodeContainer extends ContainerNode {

        private final Button btnRemove;
        private final Edit editSize, editSpawnDelay, editSpawnChance, editRotationRadius, editRotationSpeed, editTrailLength;
        private final ListBoxButton listBoxRotationSide;
        private final Label labelSize, labelSizeDesc;
        private final Label labelSpawnDelay, labelSpawnDelayDesc;
        private final Label labelSpawnChance, labelSpawnChanceDesc;
        private final Label labelRotationRadius, labelRotationRadiusDesc;
        private final Label labelRotationSide, labelRotationSideDesc;
        private final Label labelRotationSpeed, labelRotationSpeedDesc;
        private final Label labelTrailLength, labelTrailLengthDesc;

        public CircusNodeContainer(Complex complex) {
            super(complex);
            components.add(btnRemove = new Button("X", 20, 20) {
                @Override
                protected void onClick(int mouseX, int mouseY, int button) {
                    complex.remove(CircusNodeContainer.this);
                }
            });
            // Decimal fields (size, spawn chance, rotation speed) get a mask that includes '.',
            // while spawn delay and trail length get a digits-only mask, matching whether their
            // getters use Double.parseDouble or Integer.parseInt.
            components.add(editSize = new EditMasked(Double.toString(CircusNode.DEFAULT_SIZE), "0123456789.", 90, 11));
            components.add(editSpawnDelay = new EditMasked(Integer.toString(CircusNode.DEFAULT_SPAWN_DELAY), "0123456789", 90, 11));
            components.add(editSpawnChance = new EditMasked(Double.toString(CircusNode.DEFAULT_SPAWN_CHANCE), "0123456789.", 90, 11));
            // Rotation radius uses EditDouble instead of EditMasked, unlike the other decimal
            // fields in this row.
            components.add(editRotationRadius = new EditDouble(Double.toString(CircusNode.DEFAULT_ROTATION_RADIUS), 90, 11));
            components.add(editRotationSpeed = new EditMasked(Double.toString(CircusNode.DEFAULT_ROTATION_SPEED), "0123456789.", 90, 11));
            // The string order must match RotationSide.values(), because the constructor selects
            // by ordinal and getRotationSide indexes values() with getIndex.
            components.add(listBoxRotationSide = new ListBoxButton(new String[]{"LEFT", "RIGHT", "RANDOM"}, 2, 90, 20));
            components.add(editTrailLength = new EditMasked(Integer.toString(CircusNode.DEFAULT_TRAIL_LENGTH), "0123456789", 90, 11));

            // All seven captions share this width and all start at x, so every input begins at the
            // same horizontal offset and the inputs form one column.
            int labelWidth = getCenterInterpolate(0.36f);
            components.add(labelSize = createLabelCaption("size", labelWidth));
            components.add(labelSpawnDelay = createLabelCaption("spawn-delay", labelWidth));
            components.add(labelSpawnChance = createLabelCaption("spawn-chance", labelWidth));
            components.add(labelRotationRadius = createLabelCaption("rotation-radius", labelWidth));
            components.add(labelRotationSide = createLabelCaption("rotation-side", labelWidth));
            components.add(labelRotationSpeed = createLabelCaption("rotation-speed", labelWidth));
            components.add(labelTrailLength = createLabelCaption("trail-length", labelWidth));

            // Hints are built from the same CircusNode constants that isValid checks, so changing
            // a constant updates both the hint and the check.
            components.add(labelSizeDesc = createLabelDesc("[def: " + Double.toString(CircusNode.DEFAULT_SIZE) + "] [" + Double.toString(CircusNode.MINIMUM_SIZE) + " - " + Double.toString(CircusNode.MAXIMUM_SIZE) +"]"));
            components.add(labelSpawnDelayDesc = createLabelDesc("[def: " + Integer.toString(CircusNode.DEFAULT_SPAWN_DELAY) +"]"));
            // The spawn-chance range is written as literals both here and in isValid, so the two
            // must be changed together.
            components.add(labelSpawnChanceDesc = createLabelDesc("[def: " + Double.toString(CircusNode.DEFAULT_SPAWN_CHANCE) + "] [0.01 - 100.0]"));
            components.add(labelRotationRadiusDesc = createLabelDesc("[def: " + Double.toString(CircusNode.DEFAULT_ROTATION_RADIUS) + "] [" + Double.toString(CircusNode.MINIMUM_ROTATION_RADIUS) + " - " + Double.toString(CircusNode.MAXIMUM_ROTATION_RADIUS) +"]"));
            components.add(labelRotationSideDesc = createLabelDesc("[def: RANDOM]"));
            components.add(labelRotationSpeedDesc = createLabelDesc("[def: " + Double.toString(CircusNode.DEFAULT_ROTATION_SPEED) + "] [" + Double.toString(CircusNode.MINIMUM_ROTATION_SPEED) + " - " + Double.toString(CircusNode.MAXIMUM_ROTATION_SPEED) +"]"));
            components.add(labelTrailLengthDesc = createLabelDesc("[def: " + Integer.toString(CircusNode.DEFAULT_TRAIL_LENGTH) + "] [ < " + Integer.toString(CircusNode.MAXIMUM_TRAIL_LENGTH) +"]"));
            // Height must cover the stacked lines in updateLayout: h starts at y + 4, gains 15
            // four times, 22 once and 15 once, so the last line begins at y + 101, leaving 19
            // pixels of the 120.
            height = 120;
        }

        /**
         * Prefill constructor: builds the default row first, then overwrites each field's text
         * from the source node with func_146180_a and selects the rotation side by its ordinal.
         */
        public CircusNodeContainer(Complex complex, CircusNode source){
            this(complex);
            editSize.func_146180_a(Double.toString(source.getSize()));
            editSpawnDelay.func_146180_a(Integer.toString(source.getSpawnDelay()));
            editSpawnChance.func_146180_a(Double.toString(source.getSpawnChance()));
            editRotationRadius.func_146180_a(Double.toString(source.getRotationRadius()));
            editRotationSpeed.func_146180_a(Double.toString(source.getRotationSpeed()));
            listBoxRotationSide.setIndex(source.getRotationSide().ordinal());
            editTrailLength.func_146180_a(Integer.toString(source.getTrailLength()));
        }

        /**
         * Captions share a fixed width and are right-aligned, so their text ends just before the
         * input column.
         */
        private Label createLabelCaption(String txt, int width){
            Label label = new Label(txt, width);
            label.setColor(0xFF000000);
            label.setDropShadow(false);
            label.setAlign(TextAlign.RIGHT);
            return label;
        }

        /**
         * Width 0 is passed for hints; updateLayout sets only their x and y.
         */
        private Label createLabelDesc(String txt){
            Label label = new Label(txt, 0);
            label.setColor(0xFF000000);
            label.setDropShadow(false);
            label.setAlign(TextAlign.LEFT);
            return label;
        }

        /**
         * Each line puts the caption at x, the input 5 past the caption's right edge, and the hint
         * 5 past the input's right edge (field_146209_f plus field_146218_h). Captions and hints
         * sit 3 below h, edit fields 2 below, and h then advances 15.
         */
        @Override
        public void updateLayout() {
            // The remove button is placed 2 in from x + width, allowing for its field_146120_f,
            // and 2 below y, independent of the rows.
            btnRemove.field_146128_h = x + width - (btnRemove.field_146120_f + 2);
            btnRemove.field_146129_i = y + 2;
            int h = y + 4;
            labelSize.x = x;
            editSize.field_146209_f = labelSize.x + labelSize.width + 5;
            labelSizeDesc.x = editSize.field_146209_f + editSize.field_146218_h + 5;
            labelSizeDesc.y = labelSize.y = h + 3;
            editSize.field_146210_g = h + 2;
            h += 15;
            labelSpawnDelay.x = x;
            editSpawnDelay.field_146209_f = labelSpawnDelay.x + labelSpawnDelay.width + 5;
            labelSpawnDelayDesc.x = editSpawnDelay.field_146209_f + editSpawnDelay.field_146218_h + 5;
            labelSpawnDelayDesc.y = labelSpawnDelay.y = h + 3;
            editSpawnDelay.field_146210_g = h + 2;
            h += 15;
            labelSpawnChance.x = x;
            editSpawnChance.field_146209_f = labelSpawnChance.x + labelSpawnChance.width + 5;
            labelSpawnChanceDesc.x = editSpawnChance.field_146209_f + editSpawnChance.field_146218_h + 5;
            labelSpawnChanceDesc.y = labelSpawnChance.y = h + 3;
            editSpawnChance.field_146210_g = h + 2;
            h += 15;
            labelRotationRadius.x = x;
            editRotationRadius.field_146209_f = labelRotationRadius.x + labelRotationRadius.width + 5;
            labelRotationRadiusDesc.x = editRotationRadius.field_146209_f + editRotationRadius.field_146218_h + 5;
            labelRotationRadius.y = labelRotationRadiusDesc.y = h + 3;
            editRotationRadius.field_146210_g = h + 2;
            h += 15;
            labelRotationSide.x = x;
            listBoxRotationSide.field_146128_h = labelRotationSide.x + labelRotationSide.width + 5;
            labelRotationSideDesc.x = listBoxRotationSide.field_146128_h + listBoxRotationSide.field_146120_f + 5;
            // The list-box line is taller than the text lines: its labels go at h + 7 and the box
            // at h + 1, and h advances 22 instead of 15.
            labelRotationSide.y = labelRotationSideDesc.y = h + 7;
            listBoxRotationSide.field_146129_i = h + 1;
            h += 22;
            labelRotationSpeed.x = x;
            editRotationSpeed.field_146209_f = labelRotationSpeed.x + labelRotationSpeed.width + 5;
            labelRotationSpeedDesc.x = editRotationSpeed.field_146209_f + editRotationSpeed.field_146218_h + 5;
            labelRotationSpeed.y = labelRotationSpeedDesc.y = h + 3;
            editRotationSpeed.field_146210_g = h + 2;
            h += 15;
            labelTrailLength.x = x;
            editTrailLength.field_146209_f = labelTrailLength.x + labelTrailLength.width + 5;
            labelTrailLengthDesc.x = editTrailLength.field_146209_f + editTrailLength.field_146218_h + 5;
            labelTrailLengthDesc.y = labelTrailLength.y = h + 3;
            editTrailLength.field_146210_g = h + 2;
        }

        @Override
        public void draw(Minecraft minecraft, int mouseX, int mouseY, boolean insideContent, float partialTicks) {
            // Recomputed on every draw before super.draw, from insideContent and whether the
            // pointer is inside this row.
            btnRemove.field_146125_m = insideContent && inside(mouseX, mouseY);
            super.draw(minecraft, mouseX, mouseY, insideContent, partialTicks);
            // A one-pixel line in 0xFF2C2C2C is drawn along the bottom of every row except the
            // last row in the Complex, separating neighbours without adding a trailing line.
            if(complex.get(complex.size() - 1) != this){
                Gui.func_73734_a(x, y + height - 1, x + width, y + height, 0xFF2C2C2C);
            }
        }

        /**
         * Every parse runs inside one try, so a NumberFormatException from empty or malformed text
         * yields false instead of propagating. The range checks mirror the hints: for example, a
         * spawn chance of 0.005 parses but fails the 0.01 bound, and a spawn delay of 0 passes.
         */
        @Override
        public boolean isValid() {
            try {
                double size = getSize();
                int spawnDelay = getSpawnDelay();
                double spawnChance = getSpawnChance();
                double rotationRadius = getRotationRadius();
                double rotationSpeed = getRotationSpeed();
                int trailLength = getTrailLength();
                return size >= CircusNode.MINIMUM_SIZE && size <= CircusNode.MAXIMUM_SIZE &&
                        spawnDelay >= 0 &&
                        spawnChance >= 0.01 && spawnChance <= 100.0 &&
                        rotationRadius >= CircusNode.MINIMUM_ROTATION_RADIUS && rotationRadius <= CircusNode.MAXIMUM_ROTATION_RADIUS &&
                        rotationSpeed >= CircusNode.MINIMUM_ROTATION_SPEED && rotationSpeed <= CircusNode.MAXIMUM_ROTATION_SPEED &&
                        trailLength >= 0 && trailLength <= CircusNode.MAXIMUM_TRAIL_LENGTH;
            } catch (Exception ex){
                return false;
            }
        }

        /**
         * Throws NumberFormatException on unparsable text, so call isValid first if the text may
         * be bad.
         */
        public double getSize(){
            return Double.parseDouble(editSize.func_146179_b());
        }

        public int getSpawnDelay(){
            return Integer.parseInt(editSpawnDelay.func_146179_b());
        }

        public double getSpawnChance(){
            return Double.parseDouble(editSpawnChance.func_146179_b());
        }

        public double getRotationRadius(){
            return Double.parseDouble(editRotationRadius.func_146179_b());
        }

        public double getRotationSpeed(){
            return Double.parseDouble(editRotationSpeed.func_146179_b());
        }

        public RotationSide getRotationSide(){
            // Relies on the list box order LEFT, RIGHT, RANDOM matching the enum's declaration
            // order.
            return RotationSide.values()[listBoxRotationSide.getIndex()];
        }

        public int getTrailLength(){
            return Integer.parseInt(editTrailLength.func_146179_b());
        }

        @Override
        public Object getNode() {
            // Parses every field again. The arguments follow the CircusNode constructor, which
            // takes rotation side before rotation speed, unlike the order of the inputs on screen.
            return new CircusNode(getSize(), getSpawnDelay(), getSpawnChance(),  getRotationRadius(), getRotationSide(), getRotationSpeed(), getTrailLength());
        }

    }

    /**
     * One row for a Location: x, y, z on the first line and yaw, pitch on the second, each an
     * auto-width caption followed by an EditDouble; new rows receive a default Location from
     * createNode.
     */
    protected class LocationNodeContainer extends ContainerNode {

        private final Button btnRemove;
        private final Label labelX, labelY, labelZ, labelYaw, labelPitch;
        private final Edit editX, editY, editZ, editYaw, editPitch;

        public LocationNodeContainer(Complex complex, Location location) {
            super(complex);
            components.add(btnRemove = new Button("X", 20, 20) {
                @Override
                protected void onClick(int mouseX, int mouseY, int button) {
                    complex.remove(LocationNodeContainer.this);
                }
            });
            components.add(editX = new EditDouble(Double.toString(location.getX()), 65, 13));
            components.add(editY = new EditDouble(Double.toString(location.getY()), 45, 13));
            components.add(editZ = new EditDouble(Double.toString(location.getZ()), 65, 13));
            components.add(editYaw = new EditDouble(Double.toString(location.getYaw()), 65, 13));
            components.add(editPitch = new EditDouble(Double.toString(location.getPitch()), 45, 13));
            components.add(labelX = createDescLabel("x:"));
            components.add(labelY = createDescLabel("y:"));
            components.add(labelZ = createDescLabel("z:"));
            components.add(labelYaw = createDescLabel("yaw:"));
            components.add(labelPitch = createDescLabel("pitch:"));
            // Height 38 fits two lines: the first starts 4 below y, the second 17 further down, at
            // 21 below y.
            height = 38;
        }

        /**
         * setAutoWidth sizes each caption to its text, and updateLayout reads these widths back to
         * position the next field.
         */
        protected Label createDescLabel(String text){
            Label label = new Label(text);
            label.setColor(0xFF000000);
            label.setDropShadow(false);
            label.setAutoWidth();
            label.setAlign(TextAlign.RIGHT);
            return label;
        }

        @Override
        public void draw(Minecraft minecraft, int mouseX, int mouseY, boolean insideContent, float partialTicks) {
            // Refreshed before super.draw, as in the circus row.
            btnRemove.field_146125_m = insideContent && inside(mouseX, mouseY);
            super.draw(minecraft, mouseX, mouseY, insideContent, partialTicks);
            if(complex.get(complex.size() - 1) != this){
                Gui.func_73734_a(x, y + height - 1, x + width, y + height, 0xFF2C2C2C);
            }
        }

        @Override
        public void updateLayout() {
            int sy = 4;
            // sx centres the first line: getComponentWidth() minus 24 minus the three caption, gap
            // and field widths, halved. If it returned 300 with captions 10 wide and fields 65, 45
            // and 65, the sum is 220, so sx = (300 - 24 - 220) / 2 = 28.
            int sx = (getComponentWidth() - 24
                    - (labelX.width + 5 + editX.field_146218_h
                    + labelY.width + 5 + editY.field_146218_h
                    + labelZ.width + 5 + editZ.field_146218_h)) / 2;
            btnRemove.field_146128_h = x + width - (btnRemove.field_146120_f + 2);
            btnRemove.field_146129_i = y + 2;
            labelX.x = x + sx;
            editX.field_146209_f = labelX.x + labelX.width + 5;
            labelY.x = editX.field_146209_f + editX.field_146218_h + 5;
            editY.field_146209_f = labelY.x + labelY.width + 5;
            labelZ.x = editY.field_146209_f + editY.field_146218_h + 5;
            editZ.field_146209_f = labelZ.x + labelZ.width + 5;
            labelX.y = labelY.y = labelZ.y = y + sy + 2;
            editX.field_146210_g = editY.field_146210_g = editZ.field_146210_g = y + sy;
            sy += 17;
            // The second line reuses the first line's sx, so yaw starts directly under x instead
            // of being centred on its own.
            labelYaw.x = x + sx;
            editYaw.field_146209_f = labelYaw.x + labelYaw.width + 5;
            labelPitch.x = editYaw.field_146209_f + editYaw.field_146218_h + 5;
            editPitch.field_146209_f = labelPitch.x + labelPitch.width + 5;
            labelYaw.y = labelPitch.y = y + sy + 2;
            editYaw.field_146210_g = editPitch.field_146210_g = y + sy;
        }

        @Override
        public boolean isValid() {
            // Only parseability is checked; coordinates and angles have no range limits here.
            try {
                getX();
                getY();
                getZ();
                getYaw();
                getPitch();
                return true;
            } catch (Exception ex){
                return false;
            }
        }

        protected double getX(){
            return Double.parseDouble(editX.func_146179_b());
        }

        protected double getY(){
            return Double.parseDouble(editY.func_146179_b());
        }

        protected double getZ(){
            return Double.parseDouble(editZ.func_146179_b());
        }

        protected double getYaw(){
            return Double.parseDouble(editYaw.func_146179_b());
        }

        protected double getPitch(){
            return Double.parseDouble(editPitch.func_146179_b());
        }

        @Override
        public Object getNode() {
            // Yaw and pitch are parsed as double and narrowed to float for the Location
            // constructor.
            return new Location(getX(), getY(), getZ(), (float)getYaw(), (float)getPitch());
        }

    }

    /**
     * The same row layout as LocationNodeContainer plus a chance field, which is shown as a
     * percentage and stored as a fraction.
     */
    protected class RandomLocationNodeContainer extends ContainerNode {

        private final Button btnRemove;
        private final Label labelX, labelY, labelZ, labelYaw, labelPitch, labelChance;
        private final Edit editX, editY, editZ, editYaw, editPitch, editChance;

        public RandomLocationNodeContainer(Complex complex, RandomLocation location) {
            super(complex);
            components.add(btnRemove = new Button("X", 20, 20) {
                @Override
                protected void onClick(int mouseX, int mouseY, int button) {
                    complex.remove(RandomLocationNodeContainer.this);
                }
            });
            components.add(editX = new EditDouble(Double.toString(location.getX()), 65, 13));
            components.add(editY = new EditDouble(Double.toString(location.getY()), 45, 13));
            components.add(editZ = new EditDouble(Double.toString(location.getZ()), 65, 13));
            components.add(editYaw = new EditDouble(Double.toString(location.getYaw()), 44, 13));
            components.add(editPitch = new EditDouble(Double.toString(location.getPitch()), 45, 13));
            // chance is edited as a percentage
            components.add(editChance = new EditDouble(Double.toString(Math.min(100.0, location.getChance() * 100.0)), 45, 13));
            components.add(labelX = createDescLabel("x:"));
            components.add(labelY = createDescLabel("y:"));
            components.add(labelZ = createDescLabel("z:"));
            components.add(labelYaw = createDescLabel("yaw:"));
            components.add(labelPitch = createDescLabel("pitch:"));
            components.add(labelChance = createDescLabel("chance:"));
            // Same two-line height as the location row; the extra chance field goes on the second
            // line.
            height = 38;
        }

        protected Label createDescLabel(String text){
            Label label = new Label(text);
            label.setColor(0xFF000000);
            label.setDropShadow(false);
            label.setAutoWidth();
            label.setAlign(TextAlign.RIGHT);
            return label;
        }

        @Override
        public void draw(Minecraft minecraft, int mouseX, int mouseY, boolean insideContent, float partialTicks) {
            btnRemove.field_146125_m = insideContent && inside(mouseX, mouseY);
            super.draw(minecraft, mouseX, mouseY, insideContent, partialTicks);
            if(complex.get(complex.size() - 1) != this){
                Gui.func_73734_a(x, y + height - 1, x + width, y + height, 0xFF2C2C2C);
            }
        }

        @Override
        public void updateLayout() {
            int sy = 4;
            // Unlike LocationNodeContainer, this sum also subtracts the 5-pixel gaps between the
            // three groups.
            int sx = (getComponentWidth() - 24
                    - (labelX.width + 5 + editX.field_146218_h + 5
                    + labelY.width + 5 + editY.field_146218_h + 5
                    + labelZ.width + 5 + editZ.field_146218_h)) / 2;
            btnRemove.field_146128_h = x + width - (btnRemove.field_146120_f + 2);
            btnRemove.field_146129_i = y + 2;
            labelX.x = x + sx;
            editX.field_146209_f = labelX.x + labelX.width + 5;
            labelY.x = editX.field_146209_f + editX.field_146218_h + 5;
            editY.field_146209_f = labelY.x + labelY.width + 5;
            labelZ.x = editY.field_146209_f + editY.field_146218_h + 5;
            editZ.field_146209_f = labelZ.x + labelZ.width + 5;
            labelX.y = labelY.y = labelZ.y = y + sy + 2;
            editX.field_146210_g = editY.field_146210_g = editZ.field_146210_g = y + sy;
            sy += 17;
            // The second line is centred separately using the yaw, pitch and chance widths,
            // because it holds three groups instead of the first line's layout.
            sx = (getComponentWidth() - 24
                    - (labelYaw.width + 5 + editYaw.field_146218_h + 5
                    + labelPitch.width + 5 + editPitch.field_146218_h + 5
                    + labelChance.width + 5 + editChance.field_146218_h)) / 2;
            labelYaw.x = x + sx;
            editYaw.field_146209_f = labelYaw.x + labelYaw.width + 5;
            labelPitch.x = editYaw.field_146209_f + editYaw.field_146218_h + 5;
            editPitch.field_146209_f = labelPitch.x + labelPitch.width + 5;
            labelChance.x = editPitch.field_146209_f + editPitch.field_146218_h + 5;
            editChance.field_146209_f = labelChance.x + labelChance.width + 5;
            labelYaw.y = labelPitch.y = labelChance.y = y + sy + 2;
            editYaw.field_146210_g = editPitch.field_146210_g = editChance.field_146210_g = y + sy;
        }

        @Override
        public boolean isValid() {
            try {
                getX();
                getY();
                getZ();
                getYaw();
                getPitch();
                // Coordinates only need to parse, but the chance must be strictly positive after
                // scaling: '0' or '-5' fails, while '0.5' (0.005) passes. No upper bound is
                // checked.
                return getChance() > 0.0;
            } catch (Exception ex){
                return false;
            }
        }

        protected double getX(){
            return Double.parseDouble(editX.func_146179_b());
        }

        protected double getY(){
            return Double.parseDouble(editY.func_146179_b());
        }

        protected double getZ(){
            return Double.parseDouble(editZ.func_146179_b());
        }

        protected double getYaw(){
            return Double.parseDouble(editYaw.func_146179_b());
        }

        protected double getPitch(){
            return Double.parseDouble(editPitch.func_146179_b());
        }

        protected double getChance(){
            // Turns the percentage text back into a fraction: '50' gives 0.5. Because the
            // constructor caps the display at 100, a stored chance of 1.5 reopens as 100.0 and
            // saves as 1.0.
            return Double.parseDouble(editChance.func_146179_b()) * 0.01;
        }

        @Override
        public Object getNode() {
            // Yaw and pitch are narrowed to float, and the chance is passed as the already-scaled
            // fraction.
            return new RandomLocation(getX(), getY(), getZ(), (float)getYaw(), (float)getPitch(), getChance());
        }

    }

}
