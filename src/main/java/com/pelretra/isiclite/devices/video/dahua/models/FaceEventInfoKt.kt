/*
 * Converts the SDK's face-recognition and face-detection query records into FaceEventInfo. Both
 * converters decode fixed-size byte buffers into strings, cutting paths at the first NUL byte, and
 * map SDK enum values to FaceEventFilters values. Every bitmap field is set to null. Only
 * recognition records fill similarity, person name, person ID and the database image path.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import com.company.NetSDK.MEDIAFILE_FACERECOGNITION_INFO
import com.company.NetSDK.MEDIAFILE_FACE_DETECTION_INFO
import com.pelretra.isiclite.devices.video.dahua.enums.FaceEventFilters
import com.pelretra.isiclite.devices.video.dahua.models.model.FaceEventFiltersModel
import com.pelretra.isiclite.utils.extensions.toCalendar
import com.pelretra.isiclite.utils.isAllZero

/**
 * Similarity, name and ID come only from the first candidate, stuCandidatesEx[0]. The ID becomes
 * an empty string when its buffer is all zero bytes. Object URL 0 becomes the face image path, URL
 * 1 the database image path, and szFilePath the event image path.
 */
fun MEDIAFILE_FACERECOGNITION_INFO.toFaceEventInfo() =
    FaceEventInfo(
        channelIndex = this.nChannelId,
        eventTime = this.stTime.toCalendar(),
        filters = FaceEventFiltersModel(
            similarity = this.stuCandidatesEx[0].bySimilarity.toInt(),
            gender = FaceEventFilters.Gender.fromSdkEnumToGender(this.stuFaceInfoObject.emSex),
            age = FaceEventFilters.Age.fromSdkEnumToAge(this.stuFaceInfoObject.nAge),
            beard = FaceEventFilters.Beard.fromSdkEnumToBeard(this.stuFaceInfoObject.emBeard),
            glasses = FaceEventFilters.Glasses.fromRecognitionSdkEnumToGlasses(this.stuFaceInfoObject.emGlasses),
            mask = FaceEventFilters.Mask.fromSdkEnumToMask(this.stuFaceInfoObject.emMask)
        ),
        personName = String(this.stuCandidatesEx[0].stPersonInfo.szPersonName),
        personId = if(this.stuCandidatesEx[0].stPersonInfo.szID.isAllZero()) "" else String(this.stuCandidatesEx[0].stPersonInfo.szID),
        faceImagePath = String(this.stuGeneralInfo.szObjectUrls[0], Charsets.UTF_8).substringBefore('\u0000'),
        faceImage = null,
        databaseImagePath = String(this.stuGeneralInfo.szObjectUrls[1], Charsets.UTF_8).substringBefore('\u0000'),
        databaseImage = null,
        eventImagePath = String(this.stuGeneralInfo.szFilePath, Charsets.UTF_8).substringBefore('\u0000'),
        eventImage = null
    )

/**
 * When szFaceObjectUrl is all zero bytes, the face path falls back to szFilePath and the event
 * path to the scene image's path. Otherwise szFaceObjectUrl is the face path and szFilePath the
 * event path. Similarity, name, ID and database path are left null or empty.
 */
fun MEDIAFILE_FACE_DETECTION_INFO.toFaceEventInfo() =
    FaceEventInfo(
        channelIndex = this.ch,
        eventTime = this.starttime.toCalendar(),
        filters = FaceEventFiltersModel(
            similarity = null,
            gender = FaceEventFilters.Gender.fromSdkEnumToGender(this.emSex),
            age = FaceEventFilters.Age.fromSdkEnumToAge(this.nAge),
            beard = FaceEventFilters.Beard.fromSdkEnumToBeard(this.emBeard),
            glasses = FaceEventFilters.Glasses.fromSdkEnumToGlasses(this.emGlasses),
            mask = FaceEventFilters.Mask.fromSdkEnumToMask(this.emMask)
        ),
        personName = "",
        personId = "",
        faceImagePath = String(if(this.szFaceObjectUrl.isAllZero()) this.szFilePath else this.szFaceObjectUrl, Charsets.UTF_8).substringBefore('\u0000'),
        faceImage = null,
        databaseImagePath = "",
        databaseImage = null,
        eventImagePath = String(if(this.szFaceObjectUrl.isAllZero()) this.stuSceneImage.szFilePath else this.szFilePath, Charsets.UTF_8).substringBefore('\u0000'),
        eventImage = null
    )
