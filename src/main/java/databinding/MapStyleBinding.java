/*
 * Holds the map style picker's views: three style image buttons, three cards, and the cancel and
 * save buttons. There is no bind or inflate method; callers look up each view and pass it to the
 * constructor, which only stores them.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

/**
 * View binding of dialog_mapstyle, the map style picker.
 */
public final class MapStyleBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageButton cancelButton;
    public final ImageButton mapSattelite;
    public final ImageButton mapStreet;
    public final ImageButton mapStreetSatellite;
    public final MaterialCardView satelliteCard;
    public final Button saveMapStyleButton;
    public final MaterialCardView streetCard;
    public final MaterialCardView streetSatelliteCard;

    /**
     * satelliteCard comes before saveMapStyleButton and streetCard, so positional callers must
     * keep this exact order.
     */
    public MapStyleBinding(ConstraintLayout root, ImageButton cancelButton, ImageButton mapSattelite, ImageButton mapStreet,
            ImageButton mapStreetSatellite, MaterialCardView satelliteCard, Button saveMapStyleButton,
            MaterialCardView streetCard, MaterialCardView streetSatelliteCard) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.mapSattelite = mapSattelite;
        this.mapStreet = mapStreet;
        this.mapStreetSatellite = mapStreetSatellite;
        this.satelliteCard = satelliteCard;
        this.saveMapStyleButton = saveMapStyleButton;
        this.streetCard = streetCard;
        this.streetSatelliteCard = streetSatelliteCard;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
